/*
 * Holds one scanned waybill number with a status that starts as "Delete".
 */
package com.elrotia.agent.bean.patch

class PatchScanBean(var waybillNum: String) {
    var status: String = "Delete"
}
