package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * Stand-in for the ad SDK's request parameters and their builder.
 */
public class AdParams {
    private final String positionId;
    private final BackUrlInfo backUrlInfo;
    private final int floorPrice;

    private AdParams(String positionId, BackUrlInfo backUrlInfo, int floorPrice) {
        this.positionId = positionId;
        this.backUrlInfo = backUrlInfo;
        this.floorPrice = floorPrice;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public static class Builder {
        private final String positionId;
        private BackUrlInfo backUrlInfo;
        private int floorPrice;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            this.backUrlInfo = backUrlInfo;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId, backUrlInfo, floorPrice);
        }
    }
}
