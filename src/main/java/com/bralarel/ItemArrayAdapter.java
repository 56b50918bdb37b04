/*
 * Binds Item rows to the layout id given at construction, reusing a recycled view when the list
 * supplies one. Each row shows the currency name, flag bitmap, value and unit code.
 */
package com.bralarel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

	/**
	 * Rows stay enabled, since a disabled row gets no long press and so no row menu.
	 */
	public class ItemArrayAdapter extends ArrayAdapter<Item> {
		private int resourceId;
		public ItemArrayAdapter(Context context, int rid) {
			super(context, rid);
			resourceId = rid;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position,View convertView , ViewGroup parent) {
			Item item = getItem(position);

			if(convertView == null){
				LayoutInflater inflator =
						(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflating with a null parent means the root's XML layout parameters are not
				// applied. The layout must contain currencyname, flagimage, value and unit ids.
				convertView = inflator.inflate(resourceId,null);
			}

			TextView currencyName = convertView.findViewById(R.id.currencyname);
			currencyName.setText(item.CurrencyName);
			
			Resources res = convertView.getResources();
			// The flag is decoded from resources on every bind, recycled views included.
			Bitmap bitImage = BitmapFactory.decodeResource(res, item.ImageId);
			ImageView imgView= convertView.findViewById(R.id.flagimage);
			imgView.setImageBitmap(bitImage);

			TextView value = convertView.findViewById(R.id.value);
			// String.valueOf prints the double as it stands, so 91.2 shows one decimal, not two.
			value.setText(String.valueOf(item.value));

			TextView unit = convertView.findViewById(R.id.unit);
			unit.setText(item.Unit);
			
			return convertView;
		}
		
	}
