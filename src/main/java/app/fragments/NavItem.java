/*
 * A mutable pair of title and icon resource id that NavAdapter binds into one drawer row.
 */
package app.fragments;

public class NavItem {
	private String title;
	private int iconResId;

	public int getIconResId() {
		return iconResId;
	}
	
	public String getTitle() {
		return title;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
}
