/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.dq.annliyuan.bean;

public class CateBean {
}
