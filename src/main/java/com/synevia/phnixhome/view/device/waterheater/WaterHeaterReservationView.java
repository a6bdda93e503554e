/*
 * View contract the reservation presenter drives: each timer's time and on/off state, loading,
 * error and message dialogs, save success, and a lifecycle transformer for its streams.
 */
package com.synevia.phnixhome.view.device.waterheater;

import com.synevia.baselib.base.BaseView;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface WaterHeaterReservationView extends BaseView<WaterHeaterReservationPresenter>
{
    @Override
    <T> LifecycleTransformer<T> bindLifecycle();

    void showReservation1(int hour, int minute, boolean enabled);

    @Override
    void showError(String error);

    void showMessageDialog(String title, String message);

    @Override
    void setLoading(boolean isLoading);

    void showSaveSuccess();

    void showReservation2(int hour, int minute, boolean enabled);
}
