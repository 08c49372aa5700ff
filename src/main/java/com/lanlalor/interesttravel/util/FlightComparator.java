/*
 * Orders flights in ascending order. Type 2 sorts by departure minute of the day, type 3 by flight
 * duration, and any other type, including 1, by showPrice.
 */
package com.lanlalor.interesttravel.util;

import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.model.FlightBean;

import java.util.Comparator;

/**
 * 航班排序:1 价格从低到高,2 起飞时间从早到晚,3 飞行耗时从短到长
 */
public class FlightComparator implements Comparator<FlightBean> {
    private int type;

    public FlightComparator(int type) {
        this.type = type;
    }

    @Override
    public int compare(FlightBean o1, FlightBean o2) {
        if (type == 2) {
            return getMinutes(o1.getDptTime()) - getMinutes(o2.getDptTime());
        } else if (type == 3) {
            return getDuration(o1) - getDuration(o2);
        }
        return Double.compare(o1.getShowPrice(), o2.getShowPrice());
    }

    /**
     * "HH:mm"转为当天的分钟数
     */
    private int getMinutes(String time) {
        if (StringUtil.isNull(time) || !time.contains(":")) {
            return 0;
        }
        String[] arr = time.split(":");
        // Example: "08:30" gives 8*60+30 = 510.
        return StringUtil.stringToInt(arr[0]) * 60 + StringUtil.stringToInt(arr[1]);
    }

    /**
     * 到达时间早于起飞时间时为次日到达
     */
    private int getDuration(FlightBean bean) {
        // Example: departure 22:10 (1330) and arrival 01:20 (80) give (80-1330+1440)%1440 = 190
        // minutes. Adding a full day before the modulo keeps the result from going negative.
        return (getMinutes(bean.getArrTime()) - getMinutes(bean.getDptTime()) + 24 * 60) % (24 * 60);
    }
}
