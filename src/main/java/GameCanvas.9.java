import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

// Game canvas. This code covers the per-frame hit resolution between shots, enemies, effects and
// the base, the drops and score that kills give, plus helpers that set velocities and headings.
public class GameCanvas extends Canvas
{
    /**
     * Sets the base cutoff: the base takes part only while missileCount is at most 2*screenHeight.
     */
    int screenHeight = 220;
    protected Random random;
    /**
     * Holds the last random roll; the drop code in updateGame writes and reads it.
     */
    int column = 0;
    /**
     * Passed to every 150..153 drop.
     */
    int ammoType = 2;
    Vector enemies = new Vector();
    Vector effectList = new Vector();
    Vector effectSprites = new Vector();
    Vector bullets = new Vector();
    Image backImage2;
    
    int score = 0;
    int difficulty = 1;
    int missileCount = 0;
    int bannerTimer = 0;
    ValueHolder base = null;
    protected boolean paused3 = false;
    boolean running = true;
    
    public void updateGame() {
        Object bomb = null;
        Object item = null;
        int potentialSpawn = 0;
        
        // On the bannerTimer 2 frame every enemy and effect loses 80, and the base loses 240 or
        // 350 when present. The method then returns, so no shot is tested that frame.
        if(bannerTimer == 2){
            for(int i = 0; i < enemies.size(); i++){ //damage every enemy
                item = ((ValueHolder)enemies.elementAt(i));
                ((ValueHolder)item).oscar -= 80;
                ((ValueHolder)item).golf = 1;
            }
            for(int i = 0; i < effectList.size(); i++){ //damage every effect
                item = ((ValueHolder)effectList.elementAt(i));
                ((ValueHolder)item).oscar -= 80;
                ((ValueHolder)item).golf = 1;
                if(((ValueHolder)item).alpha == 46 || ((ValueHolder)item).alpha == 48){
                    // nextInt()%4 lies in -3..3, so Math.abs gives 0..3. The roll is kept in the
                    // shared column field. Effects 46 and 48 drop a 96 item at their centre
                    // whatever their oscar becomes.
                    column = Math.abs(random.nextInt()%4); 
                    bullets.addElement((Object)new ValueHolder(96, ((ValueHolder)item).bravo + ((ValueHolder)item).juliet/2, ((ValueHolder)item).charlie + ((ValueHolder)item).india/2, 0,0,0,0, 1, column, 0, column, 0, 15, 15, 0, 0,0));
                }
            }
            // With the default screenHeight of 220 the cutoff is missileCount 440.
            if(missileCount <= 2 * screenHeight && difficulty%2 == 0){ //the base only takes part on even levels
                if(difficulty == 2 || difficulty == 6){
                    base.oscar -= 240;
                }
                else base.oscar -= 350;
                // Base alpha 200 scores 3000, 300 scores 3500, 400 scores 4000 and 500 scores
                // 5000; any other alpha scores nothing.
                if(base.oscar <= 0){
                    if(base.alpha == 400){
                        score+= 4000;
                    }
                    else if(base.alpha == 500){
                        score+= 5000;
                    }
                    else if(base.alpha == 200){
                        score+= 3000;
                    }
                    else if(base.alpha == 300){
                        score+= 3500;
                    }
                }
            }
            return;
        }
        
        for(int k = 0; k < effectSprites.size(); k++){
            item = ((ValueHolder)effectSprites.elementAt(k));
            // The base box reaches 4 to the left of base.bravo. base.oscar > 0 is checked first,
            // so a base already at 0 is not hit again and scores only once here.
            if(missileCount <= 2 * screenHeight && difficulty%2 == 0 && ((ValueHolder)item).bravo+4 >= base.bravo && ((ValueHolder)item).bravo <= base.bravo+base.juliet && base.oscar > 0 && ((ValueHolder)item).charlie >= base.charlie && ((ValueHolder)item).charlie <= base.charlie+base.india){
                //shots in the lower corners of the 500 base miss it and are not checked any further
                if(base.alpha == 500 && 
                        (((ValueHolder)item).bravo <= base.bravo + 11 && ((ValueHolder)item).charlie > base.charlie + 60 ||
                        ((ValueHolder)item).bravo <= base.bravo + 16 && ((ValueHolder)item).charlie > base.charlie + 65 ||
                        ((ValueHolder)item).bravo <= base.bravo + 23 && ((ValueHolder)item).charlie > base.charlie + 71 ||
                        ((ValueHolder)item).bravo >= base.bravo + 62 && ((ValueHolder)item).charlie > base.charlie + 71 ||
                        ((ValueHolder)item).bravo >= base.bravo + 70 && ((ValueHolder)item).charlie > base.charlie + 68 ||
                        ((ValueHolder)item).bravo >= base.bravo + 76 && ((ValueHolder)item).charlie > base.charlie + 60 )){
                    continue;
                }
                else{                                    
                    // A 105 or 106 shot with oscar left spends all of it in one hit. Its oscar and
                    // golf go to 0 and the base loses 6 or 4, but the shot stays enabled, so it is
                    // still tested against enemies and effects below. From then on oscar is 0, so
                    // its next hit takes the else branch: it deals papa and is disabled.
                    if((((ValueHolder)item).alpha == 105 || ((ValueHolder)item).alpha == 106) && ((ValueHolder)item).oscar > 0){
                        ((ValueHolder)item).oscar = 0;
                        ((ValueHolder)item).golf = 0;
                        if(((ValueHolder)item).alpha == 105){
                            base.oscar -= 6;
                        }
                        else base.oscar -= 4;
                        if(base.oscar <= 0){
                            if(base.alpha == 400){
                                score+= 4000;
                            }
                            else if(base.alpha == 500){
                                score+= 5000;
                            }
                            else if(base.alpha == 200){
                                score+= 3000;
                            }
                            else if(base.alpha == 300){
                                score+= 3500;
                            }
                        } 
                    }
                    else{
                        // Any other shot deals papa and is disabled, which skips the enemy and
                        // effect checks below.
                        base.oscar -= ((ValueHolder)item).papa;
                        ((ValueHolder)item).enabled = false; 
                        if(base.oscar <= 0){
                            if(base.alpha == 400){
                                score+= 4000;
                            }
                            else if(base.alpha == 500){
                                score+= 5000;
                            }
                            else if(base.alpha == 200){
                                score+= 3000;
                            }
                            else if(base.alpha == 300){
                                score+= 3500;
                            }
                        }            
                    }
                }
            }
            
            if(((ValueHolder)item).enabled){  
                for(int j = 0; j < enemies.size(); j++){
                    // Skipped here: enemies whose bottom (charlie+india) is at or below 10, alpha
                    // 37 with romeo at or below 6, and enemies already at oscar 0 or less. The
                    // last keeps a dead enemy from dropping or scoring twice.
                    if((((ValueHolder)enemies.elementAt(j)).charlie + ((ValueHolder)enemies.elementAt(j)).india <= 10) || (((ValueHolder)enemies.elementAt(j)).alpha == 37 && ((ValueHolder)enemies.elementAt(j)).romeo <= 6) || ((ValueHolder)enemies.elementAt(j)).oscar <= 0) continue;
                    // The shot top must be at or above the enemy bottom and the shot middle
                    // (charlie+india/2) at or below the enemy top. bravo may lie from 6 left of
                    // the enemy to its right edge.
                    if(((ValueHolder)item).charlie <= ((ValueHolder)enemies.elementAt(j)).charlie + ((ValueHolder)enemies.elementAt(j)).india && ((ValueHolder)item).charlie + ((ValueHolder)item).india/2 >= ((ValueHolder)enemies.elementAt(j)).charlie && (((ValueHolder)item).bravo + 6 >= (((ValueHolder)enemies.elementAt(j)).bravo) && (((ValueHolder)item).bravo <= (((ValueHolder)enemies.elementAt(j)).bravo + ((ValueHolder)enemies.elementAt(j)).juliet) ))){
                        if((((ValueHolder)item).alpha == 105 || ((ValueHolder)item).alpha == 106) && ((ValueHolder)item).oscar > 0){
                            ((ValueHolder)item).oscar = 0;
                            ((ValueHolder)item).golf = 0;
                            if(((ValueHolder)item).alpha == 105){
                                ((ValueHolder)enemies.elementAt(j)).oscar -= 6;
                            }
                            else ((ValueHolder)enemies.elementAt(j)).oscar -= 4;
                            
                        } 
                        else{
                            ((ValueHolder)enemies.elementAt(j)).oscar -= ((ValueHolder)item).papa;
                            ((ValueHolder)item).enabled = false;
                        }
                        if(((ValueHolder)enemies.elementAt(j)).oscar <= 0){
                            //roll for a drop
                            column = Math.abs(random.nextInt()%100);
                            potentialSpawn = 0;
                            if(((ValueHolder)enemies.elementAt(j)).alpha >= 33 && ((ValueHolder)enemies.elementAt(j)).alpha <= 39){
                                if(column >= 0 && column <= 15){
                                    potentialSpawn = 150;
                                }
                                else if(column >= 16 && column <= 23){
                                    potentialSpawn = 151;
                                }
                                else if(column >= 24 && column <= 27){
                                    potentialSpawn = 152;
                                }
                                else if(column == 28 || column == 29){
                                    potentialSpawn = 153;
                                }
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).alpha == 31){
                                // Alpha 31 drops 151 at 14%, 152 at 8%, 153 at 5%, 96 at 8%, 97 at
                                // 5%, and nothing at 60%.
                                if(column >= 0 && column <= 13){
                                    potentialSpawn = 151;
                                }
                                else if(column >= 14 && column <= 21){
                                    potentialSpawn = 152;
                                }
                                else if(column >= 22 && column <= 26){
                                    potentialSpawn = 153;
                                }
                                else if(column >= 27 && column <= 34){
                                    potentialSpawn = 96; 
                                }
                                else if(column >= 35 && column <= 39){
                                    potentialSpawn = 97; 
                                }
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).alpha == 32){
                                // Alpha 32 drops 152 at 15%, 153 at 9%, 98 at 8%, 96 at 8%, 97 at
                                // 5%, and nothing at 55%.
                                if(column >= 0 && column <= 14){
                                    potentialSpawn = 152;
                                }
                                else if(column >= 15 && column <= 23){
                                    potentialSpawn = 153;
                                }
                                else if(column >= 24 && column <= 31){
                                    potentialSpawn = 98; 
                                }
                                else if(column >= 32 && column <= 39){
                                    potentialSpawn = 96; 
                                }
                                else if(column >= 40 && column <= 44){
                                    potentialSpawn = 97; 
                                }
                            }
                            // Drops 150..153 carry the current ammoType. Drops 96..98 take the
                            // roll mod 4 instead. A potentialSpawn of 0 fails both tests, so
                            // nothing spawns.
                            if(potentialSpawn >= 150 && potentialSpawn <= 153){
                                bullets.addElement((Object)new ValueHolder(potentialSpawn, ((ValueHolder)enemies.elementAt(j)).bravo + ((ValueHolder)enemies.elementAt(j)).juliet/2, ((ValueHolder)enemies.elementAt(j)).charlie + ((ValueHolder)enemies.elementAt(j)).india/2, 0, ammoType, 0, true));
                            }
                            else if(potentialSpawn >= 96){
                                bullets.addElement((Object)new ValueHolder(potentialSpawn, ((ValueHolder)enemies.elementAt(j)).bravo + ((ValueHolder)enemies.elementAt(j)).juliet/2, ((ValueHolder)enemies.elementAt(j)).charlie + ((ValueHolder)enemies.elementAt(j)).india/2, 0, 0, 0,0, 1, column%4, 0, 0, 0, 15, 15, 0, 0,0));
                            }
                            ((ValueHolder)enemies.elementAt(j)).golf = 0;
                            
                            //point values
                            if(((ValueHolder)enemies.elementAt(j)).alpha == 31){
                                score += 1100;
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).alpha == 32){
                                score += 1200;
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).alpha == 33){
                                score += 450;
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).alpha == 38){
                                score += 150;
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).alpha == 39){
                                score += 250;
                            }
                            else if(((ValueHolder)enemies.elementAt(j)).alpha >= 34 && ((ValueHolder)enemies.elementAt(j)).alpha <= 37){
                                score += 280;
                            }
                        }
                        // A shot hits at most one enemy per frame, the first overlapping one in
                        // vector order.
                        break;
                    }
                }
                // Effects are tested only while the shot is still enabled, so an ordinary shot
                // that struck an enemy cannot also strike an effect in the same frame.
                if(((ValueHolder)item).enabled){
                    for(int jj = 0; jj < effectList.size(); jj++){
                        if((((ValueHolder)effectList.elementAt(jj)).charlie + ((ValueHolder)effectList.elementAt(jj)).india <= 10) || ((ValueHolder)effectList.elementAt(jj)).oscar <= 0) continue;
                        // Same box test as for enemies, but with 4 pixels of left-hand leeway
                        // instead of 6.
                        if(((ValueHolder)item).charlie + ((ValueHolder)item).india/2 >= ((ValueHolder)effectList.elementAt(jj)).charlie && ((ValueHolder)item).charlie <= ((ValueHolder)effectList.elementAt(jj)).charlie + ((ValueHolder)effectList.elementAt(jj)).india && (((ValueHolder)item).bravo + 4 >= (((ValueHolder)effectList.elementAt(jj)).bravo) && (((ValueHolder)item).bravo <= (((ValueHolder)effectList.elementAt(jj)).bravo + ((ValueHolder)effectList.elementAt(jj)).juliet) ))){
                            if((((ValueHolder)item).alpha == 105 || ((ValueHolder)item).alpha == 106) && ((ValueHolder)item).oscar > 0){
                                ((ValueHolder)item).oscar = 0;
                                ((ValueHolder)item).golf = 0;
                                if(((ValueHolder)item).alpha == 105){
                                    ((ValueHolder)effectList.elementAt(jj)).oscar -= 6;
                                }
                                else ((ValueHolder)effectList.elementAt(jj)).oscar -= 4;
                            } 
                            else{
                                ((ValueHolder)effectList.elementAt(jj)).oscar -= ((ValueHolder)item).papa;
                                ((ValueHolder)item).enabled = false;
                            }
                            // Effects 43, 44 and 49 count every hit in golf. A kill resets golf to
                            // 0 just below.
                            if(((ValueHolder)effectList.elementAt(jj)).alpha == 43 || ((ValueHolder)effectList.elementAt(jj)).alpha == 44 || ((ValueHolder)effectList.elementAt(jj)).alpha == 49){
                                ((ValueHolder)effectList.elementAt(jj)).golf++;
                            }
                            // Effects 102 and 103 reaching 0 give no drop and no points.
                            if(((ValueHolder)effectList.elementAt(jj)).oscar <= 0 && ((ValueHolder)effectList.elementAt(jj)).alpha != 102 && ((ValueHolder)effectList.elementAt(jj)).alpha != 103){
                                //roll for a drop
                                column = Math.abs(random.nextInt()%100);
                                potentialSpawn = 0;
                                // Same percentages as enemies 33..39.
                                if(((ValueHolder)effectList.elementAt(jj)).alpha >= 45 && ((ValueHolder)effectList.elementAt(jj)).alpha <= 48){
                                    if(column >= 0 && column <= 15){
                                        potentialSpawn = 150;
                                    }
                                    else if(column >= 16 && column <= 23){
                                        potentialSpawn = 151;
                                    }
                                    else if(column >= 24 && column <= 27){
                                        potentialSpawn = 152;
                                    }
                                    else if(column == 28 || column == 29){
                                        potentialSpawn = 153;
                                    }
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 43 || ((ValueHolder)effectList.elementAt(jj)).alpha == 44 || ((ValueHolder)effectList.elementAt(jj)).alpha == 49){
                                    // Same percentages as enemy 31.
                                    if(column >= 0 && column <= 13){
                                        potentialSpawn = 151;
                                    }
                                    else if(column >= 14 && column <= 21){
                                        potentialSpawn = 152;
                                    }
                                    else if(column >= 22 && column <= 26){
                                        potentialSpawn = 153;
                                    }
                                    else if(column >= 27 && column <= 34){
                                        potentialSpawn = 96; 
                                    }
                                    else if(column >= 35 && column <= 39){
                                        potentialSpawn = 97; 
                                    }
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 41 || ((ValueHolder)effectList.elementAt(jj)).alpha == 42){
                                    // Same percentages as enemy 32.
                                    if(column >= 0 && column <= 14){
                                        potentialSpawn = 152;
                                    }
                                    else if(column >= 15 && column <= 23){
                                        potentialSpawn = 153;
                                    }
                                    else if(column >= 24 && column <= 31){
                                        potentialSpawn = 98; 
                                    }
                                    else if(column >= 32 && column <= 39){
                                        potentialSpawn = 96; 
                                    }
                                    else if(column >= 40 && column <= 44){
                                        potentialSpawn = 97; 
                                    }
                                }
                                if(potentialSpawn >= 150 && potentialSpawn <= 153){
                                    bullets.addElement((Object)new ValueHolder(potentialSpawn, ((ValueHolder)effectList.elementAt(jj)).bravo + ((ValueHolder)effectList.elementAt(jj)).juliet/2, ((ValueHolder)effectList.elementAt(jj)).charlie + ((ValueHolder)effectList.elementAt(jj)).india/2, 0, ammoType, 0, true));
                                }
                                else if(potentialSpawn >= 96){
                                    bullets.addElement((Object)new ValueHolder(potentialSpawn, ((ValueHolder)effectList.elementAt(jj)).bravo + ((ValueHolder)effectList.elementAt(jj)).juliet/2, ((ValueHolder)effectList.elementAt(jj)).charlie + ((ValueHolder)effectList.elementAt(jj)).india/2, 0, 0, 0, 0, 1, column%4, 0, 0, 0, 15, 15, 0, 0, 0));
                                }
                                ((ValueHolder)effectList.elementAt(jj)).golf = 0;
                                //point values
                                if(((ValueHolder)effectList.elementAt(jj)).alpha == 41){
                                    score+=1250;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 42){
                                    score+=1350;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 43){
                                    score+=700;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 44){
                                    score+=750;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 45){
                                    score+=170;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 46 || ((ValueHolder)effectList.elementAt(jj)).alpha == 48){
                                    score+=170;
                                    // This drop comes on top of the roll above and overwrites
                                    // column, which the roll's drop has already used.
                                    column = Math.abs(random.nextInt()%4);
                                    bullets.addElement((Object)new ValueHolder(96, ((ValueHolder)effectList.elementAt(jj)).bravo + ((ValueHolder)effectList.elementAt(jj)).juliet/2, ((ValueHolder)effectList.elementAt(jj)).charlie + ((ValueHolder)effectList.elementAt(jj)).india/2, 0,0,0,0, 1, column, 0, column, 0, 15, 15, 0, 0,0));
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 47){
                                    score+=180;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 49){
                                    score+=900;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 50){
                                    score+=225;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 51){
                                    score+=375;
                                }
                                else if(((ValueHolder)effectList.elementAt(jj)).alpha == 52){
                                    score+=525;
                                }
                            }
                            // One effect per shot per frame, as with enemies.
                            break;
                        }
                    }
                }
            }
        }
    }
    
    public int sign(int x){
        if(x < 0) return -1;
        else if(x > 0) return 1;
        else return 0;
    }
    // Sets the velocity of item from the direction (width, height) turned by multiplier degrees;
    // bomb chooses which pair of velocity fields is written.
    public void setVelocityFromAngle(ValueHolder item, int speed, int width, int height, int multiplier, int bomb){
        int angle = 0;
        long tangent = 0;
        int absAngle = 0;
        
        if(width != 0){
            // height*10000 is worked out in int, so |height| must stay below 214748. The division
            // truncates: height 5 and width 10 give 5000. Only the size of the ratio is looked up;
            // the signs come back through sign() at the end.
            tangent = Math.abs(height*10000/width);
        }
        else{
            absAngle = 90; //a width of 0 means an angle of 90 degrees
            speed -= 1;
        }
        
        //look up the angle whose tangent first reaches the ratio
        for(int t = 0; t < TrigTables.tanTable.length; t++){
            if(absAngle != 90 && tangent <= TrigTables.tanTable[t]){ 
                absAngle = t; break;
            }
        }
        // The turn can leave 0..89. Below 0 the height sign flips. At 90 or more the width sign
        // flips and the angle folds to 180-absAngle, so 80 + 20 = 100 gives angle 80 pointing the
        // other way along width. For width 0 the flip leaves 0, and sign(0) keeps the width
        // velocity at 0.
        absAngle = absAngle + multiplier;
        if(absAngle < 0){
            height = -height;
            angle = absAngle; 
        }
        else if(absAngle >= 90){
            width = -width;
            angle = 180-absAngle; 
        }
        else{
            angle = absAngle;
        }
        // Shifts bind looser than division, so this is ((p << 8) / 10000) >>> 8, where p is speed
        // times the table value. For p = 50000 that is 12800000 / 10000 = 1280, then 1280 >>> 8 =
        // 5, the same as p / 10000 truncated. Under >>> a negative p would come out huge, so speed
        // must not drop below zero, including after the decrement for width 0.
        long magnitude = ((long) ((speed)*TrigTables.cosTable[Math.abs(angle)]) << 8)/10000 >>> 8; //table values are scaled by 10000
        // bomb 0 writes kilo and lima, bomb 1 writes mike and november; any other value leaves
        // item unchanged.
        if (bomb == 0){
            item.kilo = sign(width)*(int)magnitude;
        }
        else if (bomb == 1){
            item.mike = sign(width)*(int)magnitude;
        }
        long magnitude2 = ((long) ((speed)*TrigTables.sinTable[Math.abs(angle)]) << 8)/10000 >>> 8; //table values are scaled by 10000
        if (bomb == 0){
            item.lima = sign(height)*(int)magnitude2;
        }
        else if (bomb == 1){
            item.november = sign(height)*(int)magnitude2;
        }         
    }
    // Turns x one step at a time toward the direction (width, height), using eight headings,
    // and sets its velocity whenever the heading changes.
    public void setDirection(ValueHolder x, int width, int height){
        // golf holds one of eight headings in 45-degree steps, as the table at the end shows: 0 is
        // +height, 2 is +width, 4 is -height and 6 is -width. A call either snaps golf to the
        // target heading or moves it one step and sets uniform.
        if(width == 0){
            if(height >= 0){
                // Target 0: headings 7, 0 and 1 snap to 0, 4..6 step up toward 7, and 2..3 step
                // down.
                if(x.golf > 1 && x.golf != 7)
                {
                    if(x.golf >= 4){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
                else{
                    x.golf = 0;
                }
            }
            else{
                // Target 4: headings 3..5 snap to 4, 0..2 step up, and 6..7 step down.
                if(x.golf >= 3 && x.golf <= 5){
                    x.golf = 4;
                }
                else if(x.golf < 3){
                    x.golf = x.golf + 1;
                    x.uniform = 1;
                }
                else{
                    x.golf = x.golf - 1;
                    x.uniform = 1;
                }
            }
        }
        else if(width > 0){
            if(height >= 0){
                // A ratio at or below tanTable[20] counts as along the width axis and one at or
                // above tanTable[70] as along the height axis; anything between is the diagonal.
                // The long cast comes after the int division, so |height| must stay below 214748.
                if((long)(height*10000/width) <= (long)TrigTables.tanTable[20]){
                    if(x.golf >= 1 && x.golf <= 3){
                        x.golf = 2;
                    }
                    else if(x.golf < 1){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
                else if((long)(height*10000/width) >= (long)(TrigTables.tanTable[70])){
                    if(x.golf > 1 && x.golf != 7){
                        x.golf = x.golf - 1;
                        x.uniform = 1;                  
                    }
                    else{
                        x.golf = 0;
                    }
                }
                else{
                    if(x.golf <= 2){
                        x.golf = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
            }
            else{//height is negative
                int absHeight = Math.abs(height);
                if((long)(absHeight*10000/width) <= (long)TrigTables.tanTable[20]){
                    if(x.golf >= 1 && x.golf <= 3){
                        x.golf = 2;
                    }
                    else if(x.golf < 1){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
                else if((long)(absHeight*10000/width) >= (long)(TrigTables.tanTable[70])){
                    if(x.golf >= 3 && x.golf <= 5){
                        x.golf = 4;
                    }
                    else if(x.golf < 3){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
                else{
                    if(x.golf >= 2 && x.golf <= 4){
                        x.golf = 3;
                    }
                    else if(x.golf < 2){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                }
            }
        }
        else{
            width = Math.abs(width); //width is negative
            if(height >= 0){
                if((long)(height*10000/width) <= (long)TrigTables.tanTable[20]){
                    // Target 6: headings 5 and above snap to 6, and lower ones step up.
                    if(x.golf >= 5){
                        x.golf = 6;
                    }
                    else{
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                }
                else if((long)(height*10000/width) >= (long)(TrigTables.tanTable[70])){
                    if(x.golf > 1 && x.golf != 7){
                        x.golf = x.golf - 1;
                        x.uniform = 1; 
                    }
                    else{
                        x.golf = 0;
                    }
                }
                else{
                    // Target 7: headings 1..5 step up, while 0, 6 and 7 snap to 7.
                    if(x.golf < 6 && x.golf != 0){
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = 7;
                    }
                }
            }
            else{//height is negative
                int absHeight = Math.abs(height);
                if((long)(absHeight*10000/width) <= (long)TrigTables.tanTable[20]){
                    if(x.golf >= 5){
                        x.golf = 6;
                    }
                    else{
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                }
                else if((long)(absHeight*10000/width) >= (long)(TrigTables.tanTable[70])){
                    // Target 4: headings 3..5 snap to 4, 6..7 step down, and 0..2 step up.
                    if(x.golf >= 3 && x.golf <= 5){
                        x.golf = 4;
                    }
                    else if(x.golf > 5){
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                }
                else{
                    // Target 5: headings 4..6 snap to 5, 7 steps down, and 0..3 step up.
                    if(x.golf >= 4 && x.golf <= 6){
                        x.golf = 5;
                    }
                    else if(x.golf > 6){
                        x.golf = x.golf - 1;
                        x.uniform = 1;
                    }
                    else{
                        x.golf = x.golf + 1;
                        x.uniform = 1;
                    }
                }
            }
        }
        //velocity for each of the eight headings
        if(x.uniform == 1){
            if(x.golf == 0){
                x.mike = 0;
                x.november = 7;
            }
            else if(x.golf == 1){
                x.mike = 5;
                x.november = 5;
            }
            else if(x.golf == 2){
                x.mike = 7;
                x.november = 0;
            }
            else if(x.golf == 3){
                x.mike = 5;
                x.november = -5;
            }
            else if(x.golf == 4){
                x.mike = 0;
                x.november = -7;
            }
            else if(x.golf == 5){
                x.mike = -5;
                x.november = -5;
            }
            else if(x.golf == 6){
                x.mike = -7;
                x.november = 0;
            }
            else if(x.golf == 7){
                x.mike = -5;
                x.november = 5;
            }
            // Cleared so the next call rewrites velocity only if it steps again.
            x.uniform = 0;
        }
    }
}
