/*
 * Forwards changes of the "useH5Login" property to the owning LoginServiceImpl and ignores every
 * other property name.
 */
package com.taobao.tae.sdk.login.impl;

import com.taobao.tae.sdk.config.PropertyChangeListener;

final class PropertyChangeHandler implements PropertyChangeListener {
    final LoginServiceImpl owner;

    PropertyChangeHandler(LoginServiceImpl owner) {
        this.owner = owner;
    }

	@Override
	public void propertyChanged(String propertyName, String oldValue, String newValue) {
		if (propertyName.equals("useH5Login")) {
			owner.h5LoginEnabled = Boolean.valueOf(newValue);
		}
		
	}
}
