package com.elrotia.agent.bean;

import java.io.Serializable;

public class Currentcondition implements Serializable {
}
