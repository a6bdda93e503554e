/*
 * Shifts a longitude/latitude pair by an offset that depends on the position, but only inside a
 * fixed rectangular range; points outside that range come back unchanged. transform centres the
 * input on longitude 105 and latitude 35, gets raw offsets from transformLat and transformLng,
 * scales them into degrees with the AXIS and ECCENTRICITY_SQ constants, and adds them to the
 * input.
 */
package com.synevia.baselib.util;

public class CoordinateTransform {

    static double X_PI = 3.14159265358979324 * 3000.0 / 180.0;
    static double PI = 3.1415926535897932384626;
    static double AXIS = 6378245.0;
    static double ECCENTRICITY_SQ = 0.00669342162296594323;


    /**
     * Takes the longitude first and returns a new two-element array in the same order, longitude
     * then latitude.
     */
    public static double[] transform(double wgsLan, double wgsLat) {
        if (outOfChina(wgsLan, wgsLat)) {
            return new double[]{wgsLan, wgsLat};
        }
        double lat0 = wgsLat - 35.0;
        double lan0 = wgsLan - 105.0;
        double dLat = transformLat(lan0, lat0);
        double dLan = transformLng(lan0, lat0);
        double radLat = wgsLat / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic is 1 − ECCENTRICITY_SQ·sin²(lat). The next lines divide dLat by
        // AXIS·(1−ECCENTRICITY_SQ)/magic^1.5·π/180 and dLan by AXIS/√magic·cos(lat)·π/180, which
        // turns the raw offsets into degrees.
        magic = 1 - ECCENTRICITY_SQ * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((AXIS * (1 - ECCENTRICITY_SQ)) / (magic * sqrtMagic) * PI);
        dLan = (dLan * 180.0) / (AXIS / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{wgsLan + dLan, wgsLat + dLat};
    }

    public static double transformLat(double lan, double lat) {
        double lat0 = -100 + 2.0 * lan + 3.0 * lat + 0.2 * lat * lat;
        lat0 = lat0 + 0.1 * lan * lat + 0.2 * Math.sqrt(Math.abs(lan));
        lat0 = lat0 + (20 * Math.sin(6 * lan * PI) + 20 * Math.sin(2 * lan * PI)) * 2 / 3;
        lat0 = lat0 + (20 * Math.sin(lat * PI) + 40 * Math.sin((lat / 3) * PI)) * 2 / 3;
        lat0 = lat0 + (160 * Math.sin((lat / 12) * PI) + 320 * Math.sin((lat * PI / 30))) * 2 / 3;
        return lat0;
    }

    public static double transformLng(double lan, double lat) {
        double lan0 = 300 + lan + 2.0 * lat + 0.1 * lan * lan;
        lan0 = lan0 + 0.1 * lan * lat + 0.1 * Math.sqrt(Math.abs(lan));
        lan0 = lan0 + (20 * Math.sin(6 * lan * PI) + 20 * Math.sin(2 * lan * PI)) * 2 / 3;
        lan0 = lan0 + (20 * Math.sin(lan * PI) + 40 * Math.sin((lan / 3) * PI)) * 2 / 3;
        lan0 = lan0 + (150 * Math.sin((lan / 12) * PI) + 300 * Math.sin((lan / 30) * PI)) * 2 / 3;
        return lan0;
    }

    /**
     * Example: (116.4, 39.9) lies inside both ranges, so the result is false; (0, 0) fails the
     * longitude test and returns true at once.
     */
    public static boolean outOfChina(double lon, double lat) {
        if (lon < 72.004 || lon > 137.8347) {
            return true;
        }
        if (lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        return false;
    }

}
