/*
 * Holds one list row: currency name, flag drawable id, converted value and unit code.
 * GetRateAsyncTask builds these rows and ItemArrayAdapter draws them.
 */
package com.bralarel;

public class Item {
	public String CurrencyName;
	public int ImageId;
	public double value;
	public String Unit;
	
	public Item(String name,int image,double val,String unit){
		CurrencyName = name;
		ImageId = image;
		value = val;
		Unit = unit;
	}
	public String getCurrencyName(){
		return CurrencyName;
	}
	public String getUnit(){
		return Unit;
	}
}
