// Replacement for the mdroid helper library (not served): a link span, and the factory type that makes
// one for a URL.
package com.mdroid.utils.text;

public class URLSpan extends android.text.style.URLSpan {

    public URLSpan(String url) {
        super(url);
    }

    public interface SpanCreator {
        URLSpan create(String url);
    }
}
