// Replacement for the mdroid helper library (not served): a lenient Gson adapter for Integer (see NumberAdapter).
package com.mdroid.appbase.json;

import java.math.BigDecimal;

public class IntegerAdapter extends NumberAdapter<Integer> {

    @Override
    Integer convert(BigDecimal value) {
        return value.intValue();
    }
}
