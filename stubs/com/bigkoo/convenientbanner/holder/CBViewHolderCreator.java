/* Part of the ConvenientBanner stand-in (see ConvenientBanner): makes a page holder. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
