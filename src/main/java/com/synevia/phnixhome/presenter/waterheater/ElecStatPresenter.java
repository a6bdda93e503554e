/*
 * Loads a water heater's COP and usage ("O11") analysis from the first day of last month to today.
 * From these it computes this month's total usage, a cost figure shown as energy saving, and a
 * per-day usage list ending yesterday. The COP request runs first and fills dailyCops, which the
 * usage step then reads. The results are kept in fields, so changePrice, showMonthStats and
 * showWeekStats can redraw without fetching again. Until the first load finishes, these methods
 * see zeros and an empty list.
 */
package com.synevia.phnixhome.presenter.waterheater;

import com.synevia.baselib.util.DateUtils;
import com.synevia.baselib.util.Logger;
import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.phnixhome.App;
import com.synevia.phnixhome.model.device.PurifierDeviceInfo;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.DeviceAnalysisItemObjectResult;
import com.synevia.phnixhome.model.http.service.DeviceService;
import com.synevia.phnixhome.view.device.waterheater.WaterHeaterStatsPresenter;
import com.synevia.phnixhome.view.device.waterheater.WaterHeaterStatsView;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElecStatPresenter implements WaterHeaterStatsPresenter {

    private WaterHeaterStatsView view;
    private PurifierDeviceInfo device;

    public ElecStatPresenter(WaterHeaterStatsView view, PurifierDeviceInfo device) {
        this.view = view;
        this.device = device;
        view.setPresenter(this);
    }

    /**
     * This is the price per usage unit, read in subscribe or set by changePrice. Every money
     * figure is a stored total times this price.
     */
    private float elecPrice;
    /**
     * Sum of this month's usage values, reset and recomputed on each load.
     */
    private float totalUsage;
    /**
     * Sum over this month's days of usage × (COP − 1). For example, usage 2 at COP 3.5 adds 5, and
     * a day with no COP entry adds usage × 4.
     */
    private float estimatedCost;
    /**
     * COP keyed by the server's date string. A null or zero COP is stored as 4.
     */
    private Map<String, Float> dailyCops = new HashMap<>();
    /**
     * One map per day with keys "day" (a Date at midnight) and "elc" (a Float), oldest first,
     * ending yesterday.
     */
    private List<Map<String, Object>> dailyUsageList = new ArrayList<>();
    @Override
    public void subscribe() {
        elecPrice = PreferenceStoreProvider.getInstance(App.appContext).getFloat("elecPrice");
        // A stored value of -1 is replaced by 0.8.
        if (elecPrice == -1) {
            elecPrice = 0.8f;
        }
        // The progress bounds scale with the price. At 0.8 they are 80 and 320.
        view.showProgressMax((int) (elecPrice * 100), (int) (elecPrice * 400));
        view.showPrice(elecPrice);


        // With three y's the year still formats in full; only a two-y pattern shortens it.
        final SimpleDateFormat format = new SimpleDateFormat("yyy-MM-dd");
        final Calendar calendar = Calendar.getInstance();
        String endDate = format.format(calendar.getTime());
        // Calendar months start at 0. In January, lastMonthIndex would be -1, so the year drops by
        // one and the start becomes 1 December.
        final int month = calendar.get(Calendar.MONTH);
        int lastMonthIndex = month - 1;
        if (lastMonthIndex < 0) {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            lastMonthIndex = 11;
        }
        calendar.set(Calendar.MONTH, lastMonthIndex);
        calendar.set(Calendar.DATE, 1);
        String startDate = format.format(calendar.getTime());
        // One is added because Calendar months start at 0.
        view.showMonth(month + 1);

        // COP values are fetched before O11 usage, so dailyCops is filled before any cost is
        // computed.
        DeviceService.getInstance().getDeviceAnalysis(device.getDeviceId(), startDate, endDate, "COP")
                .observeOn(Schedulers.computation())
                .flatMap(new Function<List<DeviceAnalysisItemObjectResult>, ObservableSource<List<DeviceAnalysisItemObjectResult>>>() {
                    @Override
                    public ObservableSource<List<DeviceAnalysisItemObjectResult>> apply(List<DeviceAnalysisItemObjectResult> deviceAnalysisItemObjectResults) {

                        for (DeviceAnalysisItemObjectResult item : deviceAnalysisItemObjectResults) {
                            if (item.getValue() == null) {
                                item.setValue("0");
                            }
                            // A value that is not a number throws here and ends the stream in the
                            // error consumer below.
                            float tempCop = Float.valueOf(item.getValue());
                            if (tempCop == 0) {
                                tempCop = 4;
                            }
                            dailyCops.put(item.getDate(), tempCop);
                        }

                        // The usage request is made only after the COP list has been handled, and
                        // its result feeds the map step.
                        return DeviceService.getInstance().getDeviceAnalysis(device.getDeviceId(), startDate, endDate, "O11");
                    }
                }).map(new Function<List<DeviceAnalysisItemObjectResult>, List<Map<String, Object>>>() {
            @Override
            public List<Map<String, Object>> apply(List<DeviceAnalysisItemObjectResult> deviceAnalysisItemObjectResults) {
                // Each load counts afresh, so showing the screen again does not add to the last one.
                totalUsage = 0;
                estimatedCost = 0;
                dailyUsageList = new ArrayList<>();
                for (DeviceAnalysisItemObjectResult item : deviceAnalysisItemObjectResults) {
                    // A missing value is read as 0, as in the COP branch.
                    if (item.getValue() == null) {
                        item.setValue("0");
                    }
                    try {
                        Date date = format.parse(item.getDate());
                        calendar.setTime(date);
                        // Only days in the current month add to the totals. Last month's days are
                        // fetched only so the daily list can reach back 30 days.
                        if (calendar.get(Calendar.MONTH) == month) {
                            float usage = Float.valueOf(item.getValue());
                            totalUsage += usage;
                            Float cop = dailyCops.get(item.getDate());
                            if (cop != null) {
                                // For example, usage 2 at a stored COP of 4 adds 6, while the else
                                // branch would add 8 for the same usage.
                                estimatedCost += usage * (cop - 1);
                            } else {
                                estimatedCost += usage * 4;
                            }
                        }
                    } catch (ParseException e) {
                        // An item whose date cannot be parsed adds nothing to the totals.
                        e.printStackTrace();
                    }
                }


                // The shared calendar is reset here. yesterday keeps the current time of day,
                // while calendar is cut to midnight and then moved back 29 days to the list's
                // first day.
                calendar.setTime(new Date(System.currentTimeMillis()));
                calendar.add(Calendar.DATE, -1);
                Date yesterday = calendar.getTime();
                calendar.setTime(yesterday);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.add(Calendar.DATE, -29);
                // One is added so that both the first day and yesterday are counted.
                int days = DateUtils.daysBetween(calendar.getTime(), yesterday) + 1;

                int responseSize = deviceAnalysisItemObjectResults.size();
                boolean stillInList;
                int listIndex;

                Calendar reuse = Calendar.getInstance();
                reuse.setTime(yesterday);
                // For each day, the inner loop finds the first response item whose parsed date
                // (midnight) equals calendar. If no item matches, that day gets 0.
                for (int i = 0; i < days; i++) {
                    stillInList = false;
                    listIndex = 0;
                    for (int j = 0; j < responseSize; j++) {
                        try {
                            reuse.setTime(format.parse(deviceAnalysisItemObjectResults.get(j).getDate()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (calendar.compareTo(reuse) == 0) {
                            stillInList = true;
                            listIndex = j;
                            break;
                        }
                    }

                    Map<String, Object> item;

                    if (stillInList) {
                        item = new HashMap<String, Object>();
                        item.put("day", calendar.getTime());
                        // Null values were set to "0" in the loop above, so this parse does not
                        // meet a null.
                        item.put("elc", Float.valueOf(deviceAnalysisItemObjectResults.get(listIndex).getValue()));
                    } else {
                        item = new HashMap<String, Object>();
                        item.put("day", calendar.getTime());
                        item.put("elc", 0f);
                    }
                    dailyUsageList.add(item);
                    // Moves calendar to the next day, so the list stays in date order.
                    calendar.add(Calendar.DATE, 1);

                }

                for (Map<String, Object> item : dailyUsageList) {
                    Logger.debug("elec", "day: " + format.format(((Date) item.get("day"))) + " elc: " + item.get("elc"));
                }

                return dailyUsageList;
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Loading turns on when the chain is subscribed, and it turns off in
                        // either of the consumers below.
                        view.setLoading(true);
                    }
                }).subscribe(new Consumer<List<Map<String, Object>>>() {
            @Override
            public void accept(List<Map<String, Object>> maps) {
                view.setLoading(false);
                // Both figures are converted to money with the current price.
                view.showStatsTotal(totalUsage * elecPrice);
                view.showEnergySaving(estimatedCost * elecPrice);
                // Only the last 7 days are shown at first. showMonthStats shows the whole list.
                List<Map<String, Object>> weekUsage = dailyUsageList.subList(dailyUsageList.size() - 7, dailyUsageList.size());
                view.showStatsList(weekUsage);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Failures from either request, from number parsing or from the steps above all
                // end here. The message comes from ApiException.fromThrowable.
                throwable.printStackTrace();
                view.setLoading(false);
                ApiException exception = ApiException.fromThrowable(throwable);
                view.showError(exception.getDisplayMessage());
            }
        });

        // These calls run right after the chain is set up and before its result arrives. They show
        // the previous load's total (0 on the first call) and a saving of 0.
        view.showStatsTotal(totalUsage * elecPrice);
        view.showEnergySaving(0);
    }

    @Override
    public void changePrice(float newValue) {
        // The price is stored so the next subscribe reads it. The figures are recomputed from the
        // kept totals without a new request. For example, totalUsage 100 at 0.5 shows 50.
        PreferenceStoreProvider.getInstance(App.appContext).put("elecPrice", newValue);
        elecPrice = newValue;
        view.showStatsTotal(totalUsage * newValue);
        view.showEnergySaving(estimatedCost * newValue);
        view.showPrice(newValue);
    }

    @Override
    public void showMonthStats() {
        // Shows the full list from the last load. Before any load has finished, the list is empty.
        view.showStatsList(dailyUsageList);
    }


    @Override
    public void showWeekStats() {
        // Math.max keeps the start index at 0, so a list shorter than 7 is shown whole.
        List<Map<String, Object>> weekUsage = dailyUsageList.subList(Math.max(0, dailyUsageList.size() - 7), dailyUsageList.size());
        view.showStatsList(weekUsage);
    }

    @Override
    public void unsubscribe() {

    }


}
