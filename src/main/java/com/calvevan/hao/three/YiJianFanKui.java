package com.calvevan.hao.three;

import com.calvevan.hao.one.BiaoTiActivity;

/**
 * 意见反馈, opened from the about screen's feedback row
 */
public class YiJianFanKui extends BiaoTiActivity {
}
