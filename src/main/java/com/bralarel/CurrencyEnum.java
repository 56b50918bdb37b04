/*
 * Lists the currency codes the app works with and maps a numeric index to one of them. toString
 * gives the constant's bare name, and GetRateAsyncTask appends that name to the rates URL as the
 * base code.
 */
package com.bralarel;

public enum CurrencyEnum {
	USD,
	EUR,
	JPY,
	GBP,
	AUD,
	CNY,
	CAD,
	KRW,
	NZD,
	CHF,
	ZAR,
	BRL,
	INR,
	THB,
	HKD,
	TWD,
	MYR,
	SGD,
	TRY,
	PHP,
	MXN,
	RUB,		
	SAR,
	ARS,
	CLP,
	COP,
	NGN,
	SEK,
	NOK,
	BGN,
	OMR
	;
	
	private CurrencyEnum(){
		
	}

	/**
	 * Returns the bare code, such as JPY, with no formatting; the rates request URL is built from
	 * this exact text.
	 */
	@Override
	public String toString(){
		return name();
	}

	/**
	 * Maps 0 to 30 to the constants in declaration order, so getCE(i) matches values()[i] in that
	 * range, e.g. 3 gives GBP. Any other index, negative ones included, falls to the empty default
	 * and yields null.
	 */
	public static CurrencyEnum getCE(int cindex) {
		CurrencyEnum ce = null;
		
		
		switch(cindex){
		case 0:{
			ce = CurrencyEnum.USD;
			break;
		}
		case 1:{
			ce = CurrencyEnum.EUR;
			break;
		}
		case 2:{
			ce = CurrencyEnum.JPY;
			break;
		}
		case 3:{
			ce = CurrencyEnum.GBP;
			break;
		}
		case 4:{
			ce = CurrencyEnum.AUD;
			break;
		}
		case 5:{
			ce = CurrencyEnum.CNY;
			break;
		}
		case 6:{
			ce = CurrencyEnum.CAD;
			break;
		}
		case 7:{
			ce = CurrencyEnum.KRW;
			break;
		}
		case 8:{
			ce = CurrencyEnum.NZD;
			break;
		}
		case 9:{
			ce = CurrencyEnum.CHF;
			break;
		}
		case 10:{
			ce = CurrencyEnum.ZAR;
			break;
		}
		case 11:{
			ce = CurrencyEnum.BRL;
			break;
		}
		case 12:{
			ce = CurrencyEnum.INR;
			break;
		}
		case 13:{
			ce = CurrencyEnum.THB;
			break;
		}
		case 14:{
			ce = CurrencyEnum.HKD;
			break;
		}
		case 15:{
			ce = CurrencyEnum.TWD;
			break;
		}
		case 16:{
			ce = CurrencyEnum.MYR;
			break;
		}
		case 17:{
			ce = CurrencyEnum.SGD;
			break;
		}
		case 18:{
			ce = CurrencyEnum.TRY;
			break;
		}
		case 19:{
			ce = CurrencyEnum.PHP;
			break;
		}
		case 20:{
			ce = CurrencyEnum.MXN;
			break;
		}
		case 21:{
			ce = CurrencyEnum.RUB;
			break;
		}		
		case 22:{
			ce = CurrencyEnum.SAR;
			break;
		}
		case 23:{
			ce = CurrencyEnum.ARS;
			break;
		}
		case 24:{
			ce = CurrencyEnum.CLP;
			break;
		}
		case 25:{
			ce = CurrencyEnum.COP;
			break;
		}
		case 26:{
			ce = CurrencyEnum.NGN;
			break;
		}
		case 27:{
			ce = CurrencyEnum.SEK;
			break;
		}
		case 28:{
			ce = CurrencyEnum.NOK;
			break;
		}
		case 29:{
			ce = CurrencyEnum.BGN;
			break;
		}
		case 30:{
			ce = CurrencyEnum.OMR;
			break;
		}
			 default:
		}
		
		
		return ce;
	}

}
