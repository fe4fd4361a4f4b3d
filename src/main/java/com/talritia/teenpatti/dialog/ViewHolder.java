/*
 * Holds one friend cell's name and avatar views, stored as the cell's tag.
 */
package com.talritia.teenpatti.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView nameText;
	ImageView avatar;
}
