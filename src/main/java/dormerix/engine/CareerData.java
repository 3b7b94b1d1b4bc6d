package dormerix.engine;

import dormerix.system.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CareerData
{
    public static int carCount = 12;
    
    public static int stageEasy = 0;
    public static int stageMedium = 1;
    public static int stageHard = 2;
    
    public static int maxStages = 18;
    public static int maxLaps = 8;
    public static int maxTurns = 20;
    public static int maxGears = 10;
    public static int maxRivals = 5;

    public static int[] timeLimitsEasy = { 500, 600, 700, 800, 900, 2000, 5000, 15000 };
    public static int[] timeLimitsMedium = { 1000, 1100, 1200, 1300, 1400, 4000, 10000, 30000 };
    public static int[] timeLimitsHard = { 1500, 1600, 1700, 1800, 1900, 8000, 20000, 60000 };
    public static int[] rewardTiers = { 0, 0, 0, 0, 1, 2, 2, 2 };
    public static int[] levelTiers = { 1, 1, 1, 1, 2, 3, 3, 3 };
    public static int[] bonusTiers = { 2, 2, 2, 2, 3, 3, 3, 3 };
    
    public static int[] laneStarts = { 100, 110, 120, 130, 140, 150, 160, 170, 180, 190, 200, 210, 220, 230, 240, 250, 260, 270 };
    public static int[] laneMiddles = { 300, 310, 320, 330, 340, 350, 360, 370, 380, 390, 400, 410, 420, 430, 440, 450, 460, 470 };
    public static int[] laneEnds = { 500, 510, 520, 530, 540, 550, 560, 570, 580, 590, 600, 610, 620, 630, 640, 650, 660, 670 };
    
    public static int[] gearLevelsA = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1 };
    public static int[] gearLevelsB = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2 };
    public static int[] gearLevelsC = { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3 };
    
    public static int[] tuneLow = { 50, 70, 90 };
    public static int[] tuneMid = { 200, 240, 280 };
    public static int[] tuneHigh = { 400, 440, 480 };
    
    public static int[] slotA = { 0, 1, 2 };
    public static int[] slotB = { 0, 1, 2 };
    public static int[] slotC = { 1, 2, 3 };
    
    private static Tuning[] cars;
    
    public static int selectedCar;
    
    public static boolean[] carUnlocked;
    
    public static int currentStage;
    public static int totalScore;
    public static int bestScore;
    public static int coins;
    public static int gems;
    
    public static boolean[] carOwned = { true, false, false };
    public static int[] upgradeLevels = new int[3];
    public static int[] upgradeCosts = new int[3];
    
    public static int storyProgress = 0;

    private static int stageBonus;
    public static int careerWins;
    public static int careerLosses;
    private static int difficulty;
    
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
        
        for (loop = 0; loop < carCount; loop++)
        {
            cars[loop] = new Tuning();
            cars[loop].stage = loop;
            cars[loop].score = loop / 4;
            cars[loop].load("/car" + (loop+1) + ".csv");
            cars[loop].title = "TID_CAR_NAME_" + (loop+1);
        }
    
        selectedCar = 0;
        
        carUnlocked = new boolean[carCount];
        carUnlocked[selectedCar] = true;
        
        for (loop = 1; loop < carCount; loop++)
        {
            carUnlocked[loop] = false;
        }
        
        currentStage = -1;
        totalScore = 0;
        bestScore = 0;
        careerWins = 0;
        stageBonus = 0;
        careerLosses = 0;
        coins = 0;
        gems = 0;

        carOwned = new boolean[3];
        carOwned[0] = true;
        carOwned[1] = false;
        carOwned[2] = false;

        difficulty = 0;
        
        upgradeLevels = new int[3];
        upgradeCosts = new int[3];
        storyProgress = 0;
        
        upgradeCosts[0] = upgradeLevels[0] = 0;
        upgradeCosts[1] = upgradeLevels[1] = 0;
        upgradeCosts[2] = upgradeLevels[2] = 0;
    }
    
    public static void load()
    {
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
                totalScore = input.readInt();
                bestScore = input.readInt();
                careerWins = input.readInt();
                stageBonus = input.readInt();
                careerLosses = input.readInt();
                coins = input.readInt();
                gems = input.readInt();

                carOwned[0] = input.readBoolean();
                carOwned[1] = input.readBoolean();
                carOwned[2] = input.readBoolean();
                difficulty = input.readInt();

                if (difficulty < 0)
                    difficulty = 0;
                else if (difficulty > 2)
                    difficulty = 2;

                upgradeLevels[0] = input.readInt();
                upgradeLevels[1] = input.readInt();
                upgradeLevels[2] = input.readInt();
                upgradeCosts[0] = input.readInt();
                upgradeCosts[1] = input.readInt();
                upgradeCosts[2] = input.readInt();
                storyProgress = input.readInt();
                
                for (int i = 0; i < carCount; ++i)
                {
                    cars[i].readState(input);
                }
            }
            
            store.close();
        }
        catch (Exception e)
        {
            reset();
        }
    }
    
    public static void save()
    {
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
            output.writeInt(totalScore);
            output.writeInt(bestScore);
            output.writeInt(careerWins);
            output.writeInt(stageBonus);
            output.writeInt(careerLosses);
            output.writeInt(coins);
            output.writeInt(gems);
            output.writeBoolean(carOwned[0]);
            output.writeBoolean(carOwned[1]);
            output.writeBoolean(carOwned[2]);
            output.writeInt(difficulty);
            output.writeInt(upgradeLevels[0]);
            output.writeInt(upgradeLevels[1]);
            output.writeInt(upgradeLevels[2]);
            output.writeInt(upgradeCosts[0]);
            output.writeInt(upgradeCosts[1]);
            output.writeInt(upgradeCosts[2]);
            
            output.writeInt(storyProgress);
            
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
    
    public static void addScore(int amount)
    {
        totalScore += amount;
        
        if (amount > 0)
        {
            bestScore += amount;
        }
    }
    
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
