/*
 * Deals three cards to each of five hands from a fresh 52-card grid, biasing hands toward strong
 * patterns. deal fills hand 0 through selectCards(1) and hands 1 to 4 through selectCards(2).
 * selectCards rolls whether to build a pattern through chooseCards or draw at random through
 * takeRandomCards. Every taker shares the grid, writing 0 into each cell it takes, so later hands
 * never receive an already dealt card.
 */
package com.google.poker;

import com.google.app.Logger;
import com.google.game.CardSlot;
import com.google.game.CardValues;
import com.google.game.GameState;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.Random;

public final class CardDealer {
	/**
	 * Shared across all deals and seeded once from the clock.
	 */
	private static Random random = new Random(System.currentTimeMillis());

    public static void deal() {

        //牌数组：行为点数（2~14），列为花色，0表示该牌已发出
        int[][] demo = {
        		{0, 0, 0, 0},
        		{0, 0, 0, 0},
        		{1, 2, 3, 4},
                {5, 6, 7, 8},
                {9, 10, 11, 12},
                {13, 14, 15, 16},
                {17, 18, 19, 20},
                {21, 22, 23, 24},
                {25, 26, 27, 28},
                {29, 30, 31, 32},
                {33, 34, 35, 36},
                {37, 38, 39, 40},
                {41, 42, 43, 44},
                {45, 46, 47, 48},
                {49, 50, 51, 52}
        };
        
        // initHands runs before any card is added, and the grid is rebuilt on each call, so every
        // deal starts from all 52 cards; five hands of three use 15.
        GameState game = GameState.getInstance();
        game.initHands();
        
        for(int i=0;i<5;i++) {
        	
        	//第一哪家是玩家，其他的都是机器人
        	if(i==0) {
        		int[] arr = selectCards(1,demo);
        		for(int j=0;j<3;j++) {
        			CardSlot cardSlot = new CardSlot();
        			cardSlot.setTile(arr[j]);
        			// Card ids run 1 to 52, so they index CardValues.typeOf directly; rank r and
        			// suit s hold id 4*(r-2)+s+1, e.g. rank 2 suit 0 is 1.
        			cardSlot.setType(CardValues.typeOf[arr[j]]);
        			cardSlot.setIndex(j);
        			game.hands[i].cards.add(cardSlot);
        		}
        	}else {
        		int[] arr = selectCards(2,demo);
        		for(int j=0;j<3;j++) {
        			CardSlot cardSlot = new CardSlot();
        			cardSlot.setTile(arr[j]);
        			cardSlot.setType(CardValues.typeOf[arr[j]]);
        			cardSlot.setIndex(j);
        			game.hands[i].cards.add(cardSlot);
        		}
        	}
        	
        	String resultText ="";
        	for(int z=0;z<3;z++) {
        		resultText+=game.hands[i].cards.get(z).getTile()+",";
        	}
        	Logger.info("玩家发牌结果", "玩家"+i+"的牌是"+resultText);
        	
        }
       
    }
    
    
    /**
     * 參數：1，玩家；2，機器人
     * @param player
     */
    private static int[] selectCards(int player,int[][] demo){
    	 
    	ArrayList<Integer> cards = null;
    	
    	if(player ==1) {
    		int temp = random.nextInt(100);//约41%概率生成好牌
    		Logger.info("玩家获取好牌概率", String.valueOf(temp));	
    		// nextInt(100) gives 0..99, so values 0..40 are 41 of 100 outcomes.
    		if(temp<=40) {
    			cards = chooseCards(random,null,demo);
        	}else {
        		ArrayList<Integer> list = takeRandomCards(random,demo);
        		cards = list;
        	}
    		
    	}
    	if(player == 2) {
    		SFSObject sfsObject = new SFSObject();
    		int temp = random.nextInt(100);
    		Logger.info("机器人获取好牌概率", String.valueOf(temp));	
    		// Values 0..10 are 11 of 100 outcomes, so a robot gets a built pattern about 11% of
    		// the time.
    		if(temp<=10) {
    			cards = chooseCards(random,sfsObject,demo);
    		}else {
    			int temp2 = 6;
    			sfsObject.putInt("cardmodule", temp2);
    			ArrayList<Integer> list = takeRandomCards(random,demo);
    			cards = list;
    		}
    	}
    	 
	    int[] result = new int[3];
	    
	    // Copies at most three ids; each taker stops adding at three.
	    for(int i=0;i<cards.size();i++) {
	    	 result[i] = cards.get(i);
	     }
	    return result;
    }
    
 /**
  * 拿牌（三张牌）
  * @param random
  */
private static ArrayList<Integer> chooseCards(Random random,SFSObject sfsObject,int[][] demo){

	ArrayList<Integer> cards = null;

	int temp2 = random.nextInt(100);
	Logger.info("获取好牌的范围", String.valueOf(temp2));	
	
	// From one roll of 0..99: pair 30%, same suit 30%, run of mixed suits 20%, same-suit run 10%,
	// triple 10%. When given, sfsObject records the choice as cardmodule 5 down to 1.
	if(temp2>=0&&temp2<30) {
		
		 //取对子
		 if(sfsObject!=null) {
			sfsObject.putInt("cardmodule", 5);
		}
		 
		 ArrayList<Integer> dazi = new ArrayList<Integer>();
		 // Only ranks with at least two undealt cards qualify as pair candidates.
		 for(int i=2;i<=14;i++) {
 			int count = 0;
 			for(int j=0;j<4;j++) {
 				if(demo[i][j]>0) {
 					count++;
 				}
 				if(count>=2) {
 					break;
 				}
			 }
			 if(count>=2) {
 				 dazi.add(i);
			 }
 		 }
		 
		 if(!dazi.isEmpty()) {
			//拿对子牌
			 int index = random.nextInt(dazi.size());
			 cards = new ArrayList<Integer>(3);
	 			for(int j=0;j<4;j++) {
					if(demo[dazi.get(index)][j]>0) {
	 					 cards.add(demo[dazi.get(index)][j]);
	 					 demo[dazi.get(index)][j] = 0;
					}
					if(cards.size()>=2) {
						break;
					}
	 			 }
			//取单牌
			 addOneCard(random,cards,demo);
		 }else {	 
			 cards = takeRandomCards(random,demo);
		 }

	}else if(temp2>=30&&temp2<60) {
		//获取同花
		 if(sfsObject!=null) {
		     sfsObject.putInt("cardmodule", 4);
		}
		cards = takeSuit(random,demo);
	}else if(temp2>=60&&temp2<80){
		//获取顺子
		 if(sfsObject!=null) {
			sfsObject.putInt("cardmodule", 3);
		}
		cards = takeChain(random,demo);
	}else if(temp2>=80&&temp2<90) {
		//获取顺金
		 if(sfsObject!=null) {
			sfsObject.putInt("cardmodule", 2);
		}
		cards = takeStraight(random,demo);
	}else {
		//获取三条
		 if(sfsObject!=null) {
			sfsObject.putInt("cardmodule", 1);
		}
		cards = takeTriple(random,demo);
	}
	
	return cards;

}

 /**
  * 取三条
  * @return
  */
 private static ArrayList<Integer> takeTriple(Random random,int[][] demo) {
	 // Retries random ranks 2..14 until one still holds three undealt cards, then takes the first
	 // three of them.
	 for(;;) {
		 int index = random.nextInt(13)+2;
		 int count = 0;
		 for(int k=0;k<4;k++) {
			 if(demo[index][k]>0) {
				 count++;
			 }
		 }
		 if(count>=3) {
			 ArrayList<Integer> cards = new ArrayList<Integer>(3);
			 for(int k=0;k<4;k++) {
				if(demo[index][k]>0) {
					 cards.add(demo[index][k]);
					 demo[index][k] = 0;
				}
				if(cards.size()>=3) {
					break;
				}
			 }
			 if(cards.size()==3) {
				 return cards;
			 }
		 }
	 }
	}
 
 /**
  * 顺金：同一花色的连续三张牌
  * @return
  */
private static ArrayList<Integer> takeStraight(Random random,int[][] demo) {
	while(true) {

		// Start ranks are 2..11, so index+2 stays within the grid at 13 or below.
		int index = random.nextInt(10)+2;
		for(int k=0;k<4;k++) {
			// Each suit is tried only on a coin flip, and only a suit with all three ranks still
			// undealt is taken; otherwise the loop draws a new start rank.
			if(demo[index][k]>0&&random.nextBoolean()) {
				if(demo[index][k]>0&&demo[index+1][k]>0&&demo[index+2][k]>0) {
					ArrayList<Integer> cards = new ArrayList<Integer>(3);
					cards.add(demo[index][k]);
					demo[index][k] = 0;
					
					cards.add(demo[index+1][k]);
					demo[index+1][k] = 0;
					
					cards.add(demo[index+2][k]);
					demo[index+2][k] = 0;
					return cards;
				}
			}
		}
		
	}
}
	/**
	 * 顺子：连续三张牌，相邻两张花色不同
	 * @return
	 */
private static ArrayList<Integer> takeChain(Random random,int[][] demo) {
	while(true) {
		
		int index = random.nextInt(10)+2;
		
		ArrayList<Integer> cards = new ArrayList<Integer>(3);
		int[] indexs = new int[3];
		int[] indexs2 = new int[3];
		
		for(int k=0;k<4;k++) {
			if(demo[index][k]>0&&random.nextBoolean()) {
				indexs[0] = index;
				indexs2[0] = k;
				break;
			}
		}
		
		// Ranks start at 2, so a 0 here can only mean no card was picked, making 0 a usable
		// sentinel.
		if(indexs[0]==0) {
			continue;
		}
		
		for(int k=0;k<4;k++) {
			if(demo[index+1][k]>0&&k!=indexs2[0]&&random.nextBoolean()) {
				indexs[1] = index+1;
				indexs2[1] = k;
				break;
			}
		}
		
		if(indexs[1]==0) {
			continue;
		}
		
		for(int k=0;k<4;k++) {
			if(demo[index+2][k]>0&&k!=indexs2[1]&&random.nextBoolean()) {
				indexs[2] = index+2;
				indexs2[2] = k;
				break;
			}
		}
		
		if(indexs[2]==0) {
			continue;
		}
		
		// Cells are cleared only once all three picks succeed, so a retried attempt leaves the
		// grid untouched.
		for(int i =0;i<3;i++) {
			cards.add(demo[indexs[i]][indexs2[i]]);
			demo[indexs[i]][indexs2[i]] = 0;
		}
		
		return cards;
		
	}
}

	/**
	 * 同花：从同一花色中取三张牌
	 * @return
	 */
private static ArrayList<Integer> takeSuit(Random random,int[][] demo) {
	// Picks a suit column, then walks ranks upward taking undealt cards on a coin flip.
	int index = random.nextInt(4);
	ArrayList<Integer> cards = new ArrayList<Integer>(3);
 			for(int j=2;j<=14;j++) {
				if(demo[j][index]>0&&random.nextBoolean()) {
 					cards.add(demo[j][index]);
 					demo[j][index] = 0;
 					
 					if(cards.size()>=3) {
						break;
					}
 					
 					// Skipping the next rank after each take keeps first-pass picks from landing
 					// on neighbouring ranks.
 					if(j<=12) {
 						j++;
 					}
				}
			}
 			
 			// Second pass takes remaining cards of the suit in rank order until three are held.
 			if(cards.size()<3) {
 			for(int j=2;j<=14;j++) {
				if(demo[j][index]>0) {
 					cards.add(demo[j][index]);
 					demo[j][index] = 0;
 					
 					if(cards.size()>=3) {
						break;
					}
 					
				}
 				if(cards.size()>=3) {
					break;
				}
			}	
 		}	
	return cards;
}
	

	/**
	 * 随机拿牌
	 * @return
	 */
	private static ArrayList<Integer> takeRandomCards(Random random,int[][] demo) {
		ArrayList<Integer> cards = new ArrayList<Integer>(3);
		while(true) {
    		if(cards.size()<3) {
    			// Each pass picks a split rank of 2..13, scans from it up to 14, then from 0 up to
    			// it.
    			int temp =  random.nextInt(12)+2;
    			int temp2 = temp;
    			for(int i=temp;i<15;i++) {
    				// A rank is chosen with chance 11/100; the first suit whose flip is false is
    				// the candidate, taken only if undealt. Either way the scan then stops, so
    				// each pass adds at most two cards.
    				if(random.nextInt(100)<=10) {
    					for(int j=0;j<4;j++) {
    	    				if(random.nextBoolean()) {
    	    					continue;
    	    				}else {
    	    					if(demo[i][j]>0&&cards.size()<3) {
    	    						cards.add(demo[i][j]);
    	    						demo[i][j] = 0;
    	    					}
    	    					break;
    	    				}
    	    			}
    					break;
    				}
    			}
    			// Rows 0 and 1 are always empty, so picks there add nothing.
    			for(int i=0;i<temp2;i++) {
    				if(random.nextInt(100)<=10) {
    					for(int j=0;j<4;j++) {
        					if(random.nextBoolean()) {
        						continue;
        					}else {
        						if(demo[i][j]>0&&cards.size()<3) {
        							cards.add(demo[i][j]);
        							demo[i][j] = 0;
        						}
        						break;
        					}
        				}
    					break;
    				}
    			}
    		}else {
    			return cards;
    		}
    	}
	}
	
	private static void addOneCard(Random random,ArrayList<Integer> cards,int[][] demo) {
		for(int j=2;j<=14;j++) {
			// Walks ranks upward, skipping each on a coin flip; in a kept rank it takes the first
			// undealt card whose flip also passes, then returns, adding at most one card.
			if(random.nextBoolean()) {
				continue;
			}else {
				for(int k=0;k<4;k++) {
					if(demo[j][k]>0&&(!random.nextBoolean())) {
						cards.add(demo[j][k]);
						demo[j][k] = 0;
						return;
					}
				}
			}
		}
	}
	
}
