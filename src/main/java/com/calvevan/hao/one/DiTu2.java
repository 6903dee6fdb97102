package com.calvevan.hao.one;

/**
 * 地图
 */
public class DiTu2 extends BiaoTiActivity {
}
