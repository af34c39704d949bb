/*
 * Callback a dialog button invokes when a touch is released on it.
 */
package com.ralmero.pet.care.wash;

interface OnMyDialogClickListener {
	
	public void onMyClick();

}
