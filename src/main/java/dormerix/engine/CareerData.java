/*
 * Holds the player's career as static state: the car roster with its tuning, owned cars, money and
 * counters, tier unlocks and progress, plus fixed prize and level tables per mode and tier. reset
 * builds carCount Tuning objects from per-car CSV files and clears everything to a fresh career.
 * load calls reset and then overwrites fields from the "UserCareer" record store, and save writes
 * them back in the same field order. Because save is skipped until load has run, and getCar and
 * getSelectedCar need the cars built by reset, load or reset must come first.
 */
package dormerix.engine;

import dormerix.system.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CareerData
{
    /**
     * Number of cars; it sizes cars and carUnlocked and bounds the per-car loops and CSV file
     * names.
     */
    public static int carCount = 12;
    
    /**
     * Mode ids that are compared against RaceScene.raceMode.
     */
    public static int battleMode = 0;
    public static int ladderMode = 1;
    public static int regulationMode = 2;
    
    public static int ladderCount = 18;
    public static int battleCount = 8;
    public static int maxTurns = 20;
    public static int maxGears = 10;
    public static int maxRivals = 5;

    /**
     * Battle tables hold eight entries, one per battle index, matching battleCount.
     */
    public static int[] battlePrizesTier1 = { 500, 600, 700, 800, 900, 2000, 5000, 15000 };
    public static int[] battlePrizesTier2 = { 1000, 1100, 1200, 1300, 1400, 4000, 10000, 30000 };
    public static int[] battlePrizesTier3 = { 1500, 1600, 1700, 1800, 1900, 8000, 20000, 60000 };
    public static int[] battleLevelsTier1 = { 0, 0, 0, 0, 1, 2, 2, 2 };
    public static int[] battleLevelsTier2 = { 1, 1, 1, 1, 2, 3, 3, 3 };
    public static int[] battleLevelsTier3 = { 2, 2, 2, 2, 3, 3, 3, 3 };
    
    /**
     * Ladder tables hold 18 entries, matching ladderCount; within each tier the level steps up by
     * one from index 12.
     */
    public static int[] ladderPrizesTier1 = { 100, 110, 120, 130, 140, 150, 160, 170, 180, 190, 200, 210, 220, 230, 240, 250, 260, 270 };
    public static int[] ladderPrizesTier2 = { 300, 310, 320, 330, 340, 350, 360, 370, 380, 390, 400, 410, 420, 430, 440, 450, 460, 470 };
    public static int[] ladderPrizesTier3 = { 500, 510, 520, 530, 540, 550, 560, 570, 580, 590, 600, 610, 620, 630, 640, 650, 660, 670 };
    
    public static int[] ladderLevelsTier1 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1 };
    public static int[] ladderLevelsTier2 = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2 };
    public static int[] ladderLevelsTier3 = { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3 };
    
    /**
     * Regulation tables hold three entries per tier.
     */
    public static int[] regulationPrizesTier1 = { 50, 70, 90 };
    public static int[] regulationPrizesTier2 = { 200, 240, 280 };
    public static int[] regulationPrizesTier3 = { 400, 440, 480 };
    
    public static int[] regulationLevelsTier1 = { 0, 1, 2 };
    public static int[] regulationLevelsTier2 = { 0, 1, 2 };
    public static int[] regulationLevelsTier3 = { 1, 2, 3 };
    
    /**
     * Built by reset; null until reset or load runs.
     */
    private static Tuning[] cars;
    
    public static int selectedCar;
    
    public static boolean[] carUnlocked;
    
    public static int currentStage;
    public static int money;
    public static int moneyEarned;
    public static int coins;
    public static int gems;
    
    /**
     * Tier flags; only the first is open in a fresh career.
     */
    public static boolean[] tierUnlocked = { true, false, false };
    public static int[] battleProgress = new int[3];
    public static int[] ladderProgress = new int[3];
    
    public static int tutorialStep = 0;

    private static int stageBonus;
    public static int careerWins;
    public static int careerLosses;
    private static int difficulty;
    
    /**
     * Set by load so that save never overwrites stored data with a career that was never loaded.
     */
    private static boolean careerLoaded = false;
    
    public static Tuning getCar(int index)
    {
        return cars[index];
    }
    
    public static Tuning getSelectedCar()
    {
        return cars[selectedCar];
    }
    
    public static void reset()
    {
        int loop;
    
        cars = new Tuning[carCount];
        
        // Cars are grouped four per tier: indexes 0-3 get tier 0, 4-7 tier 1 and 8-11 tier 2. File
        // and title numbers are 1-based, so index 0 loads /car1.csv and TID_CAR_NAME_1.
        for (loop = 0; loop < carCount; loop++)
        {
            cars[loop] = new Tuning();
            cars[loop].index = loop;
            cars[loop].tier = loop / 4;
            cars[loop].load("/car" + (loop+1) + ".csv");
            cars[loop].title = "TID_CAR_NAME_" + (loop+1);
        }
    
        // A fresh career owns only the first car.
        selectedCar = 0;
        
        carUnlocked = new boolean[carCount];
        carUnlocked[selectedCar] = true;
        
        for (loop = 1; loop < carCount; loop++)
        {
            carUnlocked[loop] = false;
        }
        
        currentStage = -1;
        money = 0;
        moneyEarned = 0;
        careerWins = 0;
        stageBonus = 0;
        careerLosses = 0;
        coins = 0;
        gems = 0;

        // New arrays replace the shared ones, so arrays fetched earlier from these fields keep
        // their old values.
        tierUnlocked = new boolean[3];
        tierUnlocked[0] = true;
        tierUnlocked[1] = false;
        tierUnlocked[2] = false;

        difficulty = 0;
        
        battleProgress = new int[3];
        ladderProgress = new int[3];
        tutorialStep = 0;
        
        ladderProgress[0] = battleProgress[0] = 0;
        ladderProgress[1] = battleProgress[1] = 0;
        ladderProgress[2] = battleProgress[2] = 0;
    }
    
    public static void load()
    {
        // reset runs first so that the cars exist for readState and every field has a default when
        // the store is missing or empty.
        reset();
        careerLoaded = true;
    
        RecordStore store = RecordStore.openForRead("UserCareer");
        
        if (store == null)
        {
            return;
        }
        
        try
        {
            DataInputStream input = store.input();
            
            // Fields are read in exactly the order save writes them; a change to one method must
            // be mirrored in the other.
            if (input != null && input.available() > 0)
            {
                selectedCar = input.readInt();
                carUnlocked = new boolean[carCount];
                carUnlocked[selectedCar] = true;
                
                for (int i = 0; i < carCount; ++i)
                {
                    carUnlocked[i] = input.readBoolean();
                }
                
                currentStage = input.readInt();
                money = input.readInt();
                moneyEarned = input.readInt();
                careerWins = input.readInt();
                stageBonus = input.readInt();
                careerLosses = input.readInt();
                coins = input.readInt();
                gems = input.readInt();

                tierUnlocked[0] = input.readBoolean();
                tierUnlocked[1] = input.readBoolean();
                tierUnlocked[2] = input.readBoolean();
                difficulty = input.readInt();

                // Stored difficulty is clamped to 0-2; for example a stored 5 becomes 2.
                if (difficulty < 0)
                    difficulty = 0;
                else if (difficulty > 2)
                    difficulty = 2;

                battleProgress[0] = input.readInt();
                battleProgress[1] = input.readInt();
                battleProgress[2] = input.readInt();
                ladderProgress[0] = input.readInt();
                ladderProgress[1] = input.readInt();
                ladderProgress[2] = input.readInt();
                tutorialStep = input.readInt();
                
                // Per-car tuning state follows the shared fields, one block per car in index
                // order.
                for (int i = 0; i < carCount; ++i)
                {
                    cars[i].readState(input);
                }
            }
            
            store.close();
        }
        catch (Exception e)
        {
            // Any read error, including a truncated record, discards the partial values and falls
            // back to a fresh career.
            reset();
        }
    }
    
    public static void save()
    {
        // Without a prior load the stored record is left untouched.
        if (!careerLoaded)
            return;
        
        RecordStore store = RecordStore.openForWrite("UserCareer");
        
        if (store == null)
            return;
        
        try
        {
            DataOutputStream output = store.output();
            
            output.writeInt(selectedCar);
            
            for (int i = 0; i < carCount; ++i)
            {
                output.writeBoolean(carUnlocked[i]);
            }
            
            output.writeInt(currentStage);
            output.writeInt(money);
            output.writeInt(moneyEarned);
            output.writeInt(careerWins);
            output.writeInt(stageBonus);
            output.writeInt(careerLosses);
            output.writeInt(coins);
            output.writeInt(gems);
            output.writeBoolean(tierUnlocked[0]);
            output.writeBoolean(tierUnlocked[1]);
            output.writeBoolean(tierUnlocked[2]);
            output.writeInt(difficulty);
            output.writeInt(battleProgress[0]);
            output.writeInt(battleProgress[1]);
            output.writeInt(battleProgress[2]);
            output.writeInt(ladderProgress[0]);
            output.writeInt(ladderProgress[1]);
            output.writeInt(ladderProgress[2]);
            
            output.writeInt(tutorialStep);
            
            for (int i = 0; i < carCount; ++i)
            {
                cars[i].writeState(output);
            }
            
            store.close();
        }
        catch (IOException e)
        {
        }
    }
    
    /**
     * Negative amounts lower money but leave moneyEarned unchanged; addMoney(500) then
     * addMoney(-200) gives money 300 and moneyEarned 500.
     */
    public static void addMoney(int amount)
    {
        money += amount;
        
        if (amount > 0)
        {
            moneyEarned += amount;
        }
    }
    
    /**
     * Counts the true entries in carUnlocked, so a fresh career returns 1.
     */
    public static int countOwnedCars()
    {
        int count = 0;
    
        for (int i = 0; i < carCount; ++i)
        {
            if (carUnlocked[i])
            {
                ++count;
            }
        }

        return count;
    }
}
