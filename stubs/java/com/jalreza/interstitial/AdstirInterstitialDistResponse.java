package com.jalreza.interstitial;

/**
 * Stand-in for the ad SDK's delivery response: the spot, network and reward that a reward
 * callback reports.
 */
public class AdstirInterstitialDistResponse {
    private final int spId;
    private final int nid;
    private final String currency;
    private final String amount;

    public AdstirInterstitialDistResponse(int spId, int nid, String currency, String amount) {
        this.spId = spId;
        this.nid = nid;
        this.currency = currency;
        this.amount = amount;
    }

    public int getSpId() {
        return spId;
    }

    public int getNid() {
        return nid;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }
}
