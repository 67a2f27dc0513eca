/*
 * Converts a weight among pounds, kilograms and stones plus pounds. Each constructor stores the
 * absolute value of its input, then calls private converters in an order where each one reads the
 * field the previous one set. Onces holds sixteenths of a pound and is set only for weights below
 * one pound. In the pounds-only constructor, ConvertLbsToKgs runs last and resets Onces to 0.
 */
package com.lorrivik.CalorieBMR;

public class ClassPoids {
    public int Onces;
    public float Kgs;
    private final double CONV_POIDS = 2.20462262185;
    private final double CONV_POIDS_STONE = 6.35026;        // 6,35 kilos
    private final double CONV_POIDS_LBS = 0.45359;
    public int Stone = 0; //poids st / lb
    public float LbsRemaining = 0;
    public float Livres = 0;

    public ClassPoids(float Lbs) {
        this.Livres = Math.abs(Lbs);
        this.ConvertLbsToStone();
        this.ConvertLbsToKgs();

    }

    /**
     * The boolean only tells this signature apart from the pounds constructor; its value is never
     * read.
     */
    public ClassPoids(float Kilos, boolean Enkilos) {
        this.Kgs = Math.abs(Kilos);
        this.ConvertKgToLbs();
        this.ConvertLbsToStone();

    }

    public ClassPoids(int Stones, float LbsRemaining) {
        this.Stone = Math.abs(Stones);
        this.LbsRemaining = Math.abs(LbsRemaining);
        this.ConvertStoneLbs();
        this.ConvertLbsToKgs();
    }

    public ClassPoids() {

    }


    private void ConvertLbsToStone()    {
        try {
            // The cast applies to Livres before dividing, so this is integer division; e.g. 160.5
            // lb gives 160/14 = 11 stone and 160.5 - 154 = 6.5 lb remaining.
            this.Stone = (int) this.Livres / 14;
            this.LbsRemaining = this.Livres - this.Stone * 14;
            // Ounces are kept only below one pound; e.g. 0.5 lb gives 8.
            if (this.LbsRemaining < 1.0) {
                this.Onces = (int) (this.LbsRemaining * 16);
            } else {
                this.Onces = 0;
            }
        } catch (Exception e) {
            this.Stone = 0;
            this.LbsRemaining = 0.0f;
            this.Onces = 0;
        }
    }

    private void ConvertLbsToKgs()    {
        try {
            // Dividing by pounds per kilogram, e.g. 176.37 lb gives about 80 kg.
            this.Kgs = (float) (this.Livres / CONV_POIDS);
            this.Onces = 0;
        } catch (Exception e) {
            this.Kgs = 0.0f;
            this.Onces = 0;
        }
    }

    private void ConvertStoneLbs()
    {
        try {
            // E.g. 11 stone and 6.5 lb give 160.5 lb.
            this.Livres = this.Stone * 14 + this.LbsRemaining;
            if (this.Livres < 1.0) {
                this.Onces = (int) (this.Livres * 16);
            } else {
                this.Onces = 0;
            }
        } catch (Exception e) {
            this.Livres = 0.0f;
            this.Onces = 0;
        }
    }

    private void ConvertKgToLbs(){
        try {
            this.Livres = (float) (this.Kgs * CONV_POIDS);
            if (this.Livres < 1.0) {
                this.Onces = (int) (this.Livres * 16);
            } else {
                this.Onces = 0;
            }
        } catch (Exception e) {
            this.Livres = 0.0f;
            this.Onces = 0;
        }
    }

    /**
     * Stones come from kilograms per stone and the remainder from the total pounds minus whole
     * stones; e.g. 80 kg gives 12 stone, then 176.37 - 168 = 8.37 lb.
     */
    private void ConvertKgToStones(){
    	try{
            this.Stone = (int)(this.Kgs / CONV_POIDS_STONE);    		
    	}
    	catch(Exception e){
            this.Stone = 0;    		    		
    	}
    	try{
            float temp = (float)(this.Kgs / CONV_POIDS_LBS);
            this.LbsRemaining = temp - (this.Stone * 14);    		
    	}
    	catch(Exception e){
            this.LbsRemaining = 0;  
    	}

    }



}
