package com.dd.antss.entity;

/**
 * Answer of the code redemption: the same shape as CommonDataBean.
 */
public class DuiHuanBean extends CommonDataBean {
}
