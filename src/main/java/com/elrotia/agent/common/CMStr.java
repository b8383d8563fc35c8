/*
 * Holds shared string constants, grouped in the nested ParamKey class, used as keys for dialog
 * text and for merchant, order, product, package status and item-count values.
 */
package com.elrotia.agent.common;

public class CMStr {

    public class ParamKey {
        public static final String key_content = "content"; //弹窗内容
        public static final String key_cancel = "cancel_Text"; //弹窗取消按钮文字
        public static final String key_confirm = "confirm_text"; //弹窗确认按钮文字
        public static final String MERCHANT_NUM = "merchant_num";//商家编号
        public static final String BIZ_ORDER_NUM = "biz_order_num";//主单号
        public static final String PRODUCT_DES = "product_des";//商品名称
        public static final String PICKUP_STATUS = "pickup_status";//包裹状态
        public static final String CODE_PICKUP_QTY = "receive_num";//这几单code任务的件数
    }
}
