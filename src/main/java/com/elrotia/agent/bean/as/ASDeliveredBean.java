package com.elrotia.agent.bean.as;

import java.util.List;

public class ASDeliveredBean {

    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public void setData(List<ListBean> data) {
        this.data = data;
    }

    public static class ListBean {

        private String bigParcelNo;
        private String thirdExpress;
        private String thirdTrackingNo;
        /**
         * Epoch milliseconds.
         */
        private long createdAt;

        public String getBigParcelNo() {
            return bigParcelNo;
        }

        public void setBigParcelNo(String bigParcelNo) {
            this.bigParcelNo = bigParcelNo;
        }

        public String getThirdExpress() {
            return thirdExpress;
        }

        public void setThirdExpress(String thirdExpress) {
            this.thirdExpress = thirdExpress;
        }

        public String getThirdTrackingNo() {
            return thirdTrackingNo;
        }

        public void setThirdTrackingNo(String thirdTrackingNo) {
            this.thirdTrackingNo = thirdTrackingNo;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }
    }
}
