/*
 * Animates falling coins in CoinDownView on a background thread. Every 50 ms while started, it
 * releases maxSpeed more coins, advances each airborne coin's y, clamps it at groundY and redraws,
 * and it stops once running turns false.
 */
package com.talritia.lottery.view;

import com.google.helper.SoundManager;

final class CoinDownThread extends Thread
{
	final CoinDownView view;

	CoinDownThread(CoinDownView view)
	{
		this.view = view;

	}

	@Override
	public final void run()
	{
		while (view.running)
		{
			if (view.started)
			{
				try
				{
					Thread.sleep(50);
					if (view.fallenCount < view.coinTotal)
					{
						view.fallenCount += view.maxSpeed;
						if (view.fallenCount > view.coinTotal)
						{
							view.fallenCount = view.coinTotal;
						}
					}
					if (view.frameIndex == 8)
					{
						// raw sound resource id
						SoundManager.getInstance().playSound(2131034123);
					}
					if (view.yPositions[view.coinTotal - 1] < view.groundY)
					{
						for (int endPos = 0; endPos < view.fallenCount; endPos++)
						{
							// Coins are released maxSpeed per tick, so coin endPos began falling
							// lineIndex ticks after the first batch.
							int lineIndex = endPos / view.maxSpeed;
							int start = view.frameIndex - lineIndex;
							if (view.yPositions[endPos] < view.groundY)
							{
								// Accelerates with the frames spent falling; for example spawnRate
								// 10 and start 2 give 2*20/2 + 80 = 100.
								view.yPositions[endPos] = start * (view.spawnRate * start) / 2 + start * 40;
							}
							if (view.yPositions[endPos] >= view.groundY)
							{
								view.yPositions[endPos] = view.groundY;
							}
							else
							{
								++view.coinTypes[endPos];
							}
						}
						++view.frameIndex;
					}
					view.drawFrame();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}    
}
