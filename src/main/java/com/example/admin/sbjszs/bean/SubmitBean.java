package com.example.admin.sbjszs.bean;

/**
 * The reply to a record posted to PFURL1. Its callers only check that a reply came.
 */
public class SubmitBean {
}
