package com.calvevan.hao.one;

/**
 * 违章查询
 */
public class WeiZhangChaXun extends BiaoTiActivity {
}
