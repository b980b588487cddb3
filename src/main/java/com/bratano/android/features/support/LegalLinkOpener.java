/*
 * Opens one of several fixed legal web pages through a Compose UriHandler when invoked as a
 * no-argument callback, with the byte kind chosen at construction selecting the page.
 * LegalLinksFooter remembers one instance per link and hands it to a text button as its click
 * action. Each call returns Unit. If the handler rejects an address with IllegalArgumentException,
 * the exception is dropped, so that rejection does not reach the click handler.
 */
package com.bratano.android.features.support;

import androidx.compose.ui.platform.UriHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.platform.AndroidUriHandler;

public final class LegalLinkOpener implements Function0 {
    /**
     * Page selector: 0 and 1 open the privacy page, 2 opens the terms page, 3 opens the profile
     * export page, and any other value, negative bytes included, opens the terms page.
     */
    public final byte kind;
    public final UriHandler uriHandler;

    public LegalLinkOpener(UriHandler uriHandler, byte kind) {
        this.kind = kind;
        this.uriHandler = uriHandler;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        UriHandler handler = uriHandler;
        switch (kind) {
            case 0:
                {
                    // A null handler throws NullPointerException here, before any page is opened;
                    // case 3 has no such check and reaches the same failure through openUri
                    // itself.
                    handler.getClass();
                    try {
                        handler.openUri("https://legal-pages.example/privacy");
                    } catch (IllegalArgumentException e) {
                        // ignore links that cannot be opened
                    }
                    return unit;
                }
            case 1:
                {
                    handler.getClass();
                    try {
                        handler.openUri("https://legal-pages.example/privacy");
                    } catch (IllegalArgumentException e) {
                        // ignore links that cannot be opened
                    }
                    return unit;
                }
            case 2:
                {
                    handler.getClass();
                    try {
                        handler.openUri("https://legal-pages.example/terms");
                    } catch (IllegalArgumentException e) {
                        // ignore links that cannot be opened
                    }
                    return unit;
                }
            case 3:
                try {
                    handler.openUri("https://legal-pages.example/profile/export");
                } catch (IllegalArgumentException e) {
                    // ignore links that cannot be opened
                }
                return unit;
            // Kind 4, which LegalLinksFooter uses for its terms link, lands here along with every
            // other unlisted value.
            default:
                {
                    handler.getClass();
                    try {
                        handler.openUri("https://legal-pages.example/terms");
                    } catch (IllegalArgumentException e) {
                        // ignore links that cannot be opened
                    }
                    return unit;
                }
        }
    }
}
