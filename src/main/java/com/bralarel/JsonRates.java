/*
 * Gson target for the rates response: base code, date string, and a map from each currency code to
 * its rate against the base.
 */
package com.bralarel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class JsonRates {

  @Expose
  @SerializedName("base")
  public String base;
  @Expose
  @SerializedName("date")
  public String date;
  @Expose
  @SerializedName("rates")
  public HashMap<String, Double> rates;

}
