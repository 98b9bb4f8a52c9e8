package com.dq.annliyuan.bean;

/**
 * Parent of a category; no member is read.
 */
public class ParentCategory {
}
