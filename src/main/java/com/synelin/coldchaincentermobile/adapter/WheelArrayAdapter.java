package com.synelin.coldchaincentermobile.adapter;

/**
 * 数组类型的滚动轮
 * 
 * 
 */
public class WheelArrayAdapter<T> implements WheelAdapter {

	// Default length
	public static final int DEFAULT_LENGTH = -1;

	// Items
	private T items[];
	// Length
	private int length;

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 * @param length
	 *            the max items length
	 */
	public WheelArrayAdapter(T items[], int length) {
		this.items = items;
		// A negative length, the DEFAULT_LENGTH default, is passed through unchanged to
		// getMaximumLength.
		this.length = length;
	}

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 */
	public WheelArrayAdapter(T items[]) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// An index outside the array returns null instead of throwing; a null element in range
		// still throws on toString.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
