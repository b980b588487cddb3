/*
 * Abstract base type for moment share links; it declares no members itself.
 */
package com.bratano.android.core.model;

public abstract class MomentShareLink {
}
