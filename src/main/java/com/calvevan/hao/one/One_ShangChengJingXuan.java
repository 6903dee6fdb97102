package com.calvevan.hao.one;

/**
 * 商城精选
 */
public class One_ShangChengJingXuan extends BiaoTiActivity {
}
