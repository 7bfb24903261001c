package com.garvetor.prepay.model;

import java.io.Serializable;

/**
 * Common base of the SDK's request infos.
 */
public class BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
