/*
 * Bundles a Class object with an int image view id and a text label, so callers can keep the three
 * values together in one entry. The no-argument constructor leaves the class null, the id 0 and
 * the text null until the setters fill them.
 */
package com.synelin.coldchaincentermobile.vo;

public class FragementVo {
	private Class<?> fragementCls;

	private int imageViewId;

	private String textViewText;

	public FragementVo() {

	}

	public FragementVo(Class<?> fragementCls, int imageViewId,
			String textViewText) {
		this.fragementCls = fragementCls;
		this.imageViewId = imageViewId;
		this.textViewText = textViewText;
	}

	public Class<?> getFragementCls() {
		return fragementCls;
	}

	public void setFragementCls(Class<?> fragementCls) {
		this.fragementCls = fragementCls;
	}

	public int getImageViewId() {
		return imageViewId;
	}

	public void setImageViewId(int imageViewId) {
		this.imageViewId = imageViewId;
	}

	public String getTextViewText() {
		return textViewText;
	}

	public void setTextViewText(String textViewText) {
		this.textViewText = textViewText;
	}

}
