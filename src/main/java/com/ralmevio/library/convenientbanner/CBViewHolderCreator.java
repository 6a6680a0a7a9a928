package com.ralmevio.library.convenientbanner;

/**
 * Makes a new page holder for a ConvenientBanner, one per page.
 */
public interface CBViewHolderCreator<VH extends Holder<?>> {

    VH createHolder();
}
