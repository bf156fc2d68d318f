package org.telvemex.fount.entity;

import java.util.List;

import org.telvemex.library.model.tap.TapWaterRecord;

/**
 * One month of a device's history chart (v1/device/{id}/history/chart, v3/desktop/{id}/waters/chart):
 * the month's score and the day records the chart draws.
 */
public class MonthChartWaterQuality {
    private double score;
    private List<TapWaterRecord> list;

    public double getScore() {
        return score;
    }

    public List<TapWaterRecord> getList() {
        return list;
    }
}
