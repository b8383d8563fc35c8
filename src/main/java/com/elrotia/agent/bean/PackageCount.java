/*
 * Six public counters, each starting at 0, so a count that is never filled in reads as zero rather
 * than missing.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class PackageCount implements Serializable {

        public int pendingSignNormalCount = 0;
        public int pendingSignReturnCount = 0;
        public int pendingSignRemindCount = 0;
        public int signCount = 0;
        public int pendingArriveCount = 0;
        public int deliveryCount = 0;
}
