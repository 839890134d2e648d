// Replacement for the mdroid helper library (not served): a lenient Gson adapter for Double (see NumberAdapter).
package com.mdroid.appbase.json;

import java.math.BigDecimal;

public class DoubleAdapter extends NumberAdapter<Double> {

    @Override
    Double convert(BigDecimal value) {
        return value.doubleValue();
    }
}
