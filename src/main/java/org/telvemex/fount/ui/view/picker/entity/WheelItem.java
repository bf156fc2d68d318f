package org.telvemex.fount.ui.view.picker.entity;

import java.io.Serializable;

/**
 * An interface of basic data module.
 */
public interface WheelItem extends Serializable {
	/**
	 * For wheel views to get item name
	 *
	 * @return string to display
	 */
	String getName();
}
