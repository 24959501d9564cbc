/*
 * Exposes the ShareFactory that a strategy uses; ShareContext returns itself here.
 */
package com.lib.share_lib.strategy.impl

import com.lib.share_lib.ShareFactory

interface StrategyOptions {
    val shareFactory:ShareFactory
}
