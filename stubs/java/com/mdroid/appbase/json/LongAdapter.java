// Replacement for the mdroid helper library (not served): a lenient Gson adapter for Long (see NumberAdapter).
package com.mdroid.appbase.json;

import java.math.BigDecimal;

public class LongAdapter extends NumberAdapter<Long> {

    @Override
    Long convert(BigDecimal value) {
        return value.longValue();
    }
}
