package com.elrotia.agent.bean;

import java.io.Serializable;

/**
 * Java serializes enum constants by name, so renaming a constant breaks values that were already
 * stored.
 */
public enum PackageHandlingMode implements Serializable {
    ARRIVE, // 到货
    SIGN, // 签收
    DELAY, // 延迟
    REJECT, // 拒收
}
