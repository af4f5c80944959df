/*
 * Models a falling pickup whose kind (type) is chosen by the caller, while the constructor rolls
 * its variant (index), image and score value at random. setImages must run before any instance is
 * built, because the constructor reads the static image arrays. move lets it fall 4 pixels per
 * call and returns false once it reaches the bottom. Player.getPowerUp then reads its type, index
 * and score.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Random;

class PowerUp
{ private int x, y,
              width, height,
              index, type;
  private static ImageObserver observer;
  private Image image;
  /**
   * The pickup size is shared by all instances and taken from the first score image. width and
   * height are the screen bounds instead.
   */
  private static int w, h;
  private int score_value;
  private Random rand;
  private static Image scores[], temps[], perms[], spends[];
  public final static int SCORE = 0,
                          PERM = 1,
                          TEMP = 2,
                          SPEND = 3;
  public PowerUp(int startx, int starty, int sw, int sh, int type)
   { x = startx;
     y = starty;
     width = sw;
     height = sh;
     w = scores[0].getWidth(observer);
     h = scores[0].getHeight(observer);
     this.type = type;
     int chance;
     rand = new Random();
     // A roll from 0 to 99 picks the variant for PERM, TEMP and SPEND.
     chance = Math.abs(rand.nextInt()) % 100;
     if (type == SCORE)
      { chance = Math.abs(rand.nextInt()) % 1000;
        if (chance > 350)
         { index = 0;
           score_value = 100;
         }
        else if (chance <= 350 && chance > 150)
         { index = 1;
           score_value = 250;
         }
        else if (chance <= 150 && chance > 75)
         { index = 2;
           score_value = 500;
         }
        else if (chance <= 75 && chance > 25)
         { index = 3;
           score_value = 1000;
         }
        else if (chance <= 25 && chance > 5)
         { index = 4;
           score_value = 5000;
         }
        else
         { index = 5;
           score_value = 10000;
         }
        image = scores[index];
      }
     else if (type == PERM)
      { score_value = 250;
        // permanent types:
        // 0 = power, 1 = armor, 2 = speed
        if (chance > 66)
         index = 2;
        else if (chance <= 66 && chance > 33)
         index = 1;
        else index = 0;
        // Speed comes from 67 to 99 (33%), armor from 34 to 66 (33%), power from 0 to 33 (34%).
        image = perms[index];
      }
     else if (type == TEMP)
      { score_value = 150;
        // temporary types:
        // 0 = rapid fire, 1 = triple shot
        // 2 = dual shot, 3 = invincibility
        if (chance > 65)
         index = 1;
        else if (chance <= 65 && chance > 35)
         index = 0;
        else if (chance <= 35 && chance > 10)
         index = 2;
        else index = 3;
        // Triple shot from 66 to 99 (34%), rapid fire from 36 to 65 (30%), double shot from 11 to
        // 35 (25%), invincibility from 0 to 10 (11%).
        image = temps[index];
      }
     else if (type == SPEND)
      { score_value = 100;
        // spend types: 0 = torpedo,  1 = bomb
        // 2 = super bomb,  3 = super laser,    4 = shield boost
        if (chance > 70)
         index = 0;
        else if (chance <= 70 && chance > 40)
         index = 1;
        else if (chance <= 40 && chance > 5)
         index = 4;
        else if (chance <= 5 && chance > 0)
         index = 3;
        else index = 2;
        // Torpedo 29%, bomb 30%, shield boost 35% (6 to 40), super laser 5% (1 to 5), and super
        // bomb only on a roll of 0 (1%).
        image = spends[index];
      }
   }
  /**
   * Returns false once y reaches the screen height, so the pickup can be dropped.
   */
  public boolean move()
   { boolean ret;
     ret = true;
     y += 4;
     if (y >= height)
      ret = false;
     return ret;
   }
  public static void setImages(Image[] score,
                               Image[] perm,
                               Image[] temp,
                               Image[] spend,
                               ImageObserver o)
   { observer = o;
     scores = score;
     perms = perm;
     temps = temp;
     spends = spend;
   }
  public void draw(Graphics g) { g.drawImage(image,x,y,observer); }
  public int getType() { return type; }
  public int getIndex() { return index; }
  public int getScore() { return score_value; }
  public int getX() { return x; }
  public int getY() { return y; }
  public int getWidth() { return w; }
  public int getHeight() { return h; }
}
