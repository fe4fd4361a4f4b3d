/*
 * Declares no methods; NumberRollView keeps one in its listener field and checks it for null once
 * every digit has settled.
 */
package com.talritia.lottery.view;

public interface RollListener {
}
