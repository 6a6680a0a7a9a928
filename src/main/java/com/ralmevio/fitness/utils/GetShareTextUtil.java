/*
 * Builds display text: getShareText fills a randomly chosen share template with a program name,
 * duration, calories and lifted weight, while getPauseText and getAthor read ten-entry tables with
 * the same index rule. One position therefore gives the entry at the same slot of each table.
 */
package com.ralmevio.fitness.utils;

public class GetShareTextUtil {
    public static String getShareText(String programName, String second, String cal, String weight) {
        String[] infoText = {
                "%s,人生如赛场,"+"路途似跑道，"+"%s消耗%s，%s"+"这一刻喜悦凝结，,"+"变成永恒!"+"。",
                "%s,%s消耗%s，%s"+"朝朝暮暮，"+"岂能相忘？",
                "%s,%s消耗%s，%s"+"一种满足感，"+"油然而生！深深的佩服我自己~",
                "%s," + "每天早起和朝霞相约，傍晚把晚霞采撷。"+"%s消耗%s，%s"+"朝朝暮暮，"+"岂能相忘？",
                "%s,%s消耗%s，%s"+"多少艰辛，"+"多少困苦，"+"我们勇敢承担。",
                "%s,因为年轻，因为张扬，因为我知道。"+"%s消耗%s，%s"+"用今天的汗水换来成就，有坦途，也有坎坷，健身的岁月，" +
                        "有欢笑，也有苦涩，泪水告诉我一个跌倒的故事，汗水使我多了一份沉重，几多成熟。",
                "%s," + "理想毕竟不同于现实，失败是生活的一部分，谁也无法选择，无法抗拒，人生要自己去拼搏，去奋斗，" +
                        "%s消耗%s，%s我在风雨中百折不饶勇往直前。流泪不是失落，徘徊不是迷惑，成功属于那些战胜失败，坚持不懈，勇于追求梦想的人。",
                "%s,%s消耗%s，%s" + "每一次的痛苦都是快乐的开始。",
        };
        String text;
        // Math.random() is in [0,1), so the cast yields 0 to length-1; with eight templates, a
        // draw of 0.99 gives (int)7.92 = 7, the last one.
        int index = (int)(Math.random()*infoText.length);
        text = infoText[index];
        // Every template has four %s slots, filled in this order; units are appended here, so
        // second "45" and cal "120" become "45秒" and "120卡路里".
        String totalText = String.format(text,
                programName,
                second+"秒",
                cal+"卡路里",
                "举起重量" +weight+"kg");
        return totalText;
    }

    public static String getPauseText(int position){
        String[] text={
                "静止便是死亡，只有运动才能敲开永生的大门。",
                 "生命在于运动。",
                "体育竞赛之最绝妙处乃由于它只在手做，不在口说。",
                "运动的作用可以代替药物，但所有的药物都不能替代运动。",
                "身体虚弱，它将永远不全培养有活力的灵魂和智慧。",
                "日复一日地坚持练下去吧，只有活动适量才能保持训练的热情和提高运动的技能。",
                "运动是一切生命的源泉。",
                        "世上没有比结实的肌肉和新鲜的皮肤更美丽的衣裳。" ,
                        "运动太多和太少，同样的损伤体力；饮食过多与过少，同样的损伤健康；唯有适度可以产生、增进、保持体力和健康。",
                "高尚的娱乐，对人生是宝贵的恩物。",
        };
        String ret;
        // Positions 0 to 9 index the ten quotes directly; any position above 9 falls back to the
        // first quote.
        if(position<=9){
            ret=text[position];
        }else {
            ret=text[0];
        }
        return ret;
    }
    public static String getAthor(int position){
        String[] athor={
               "泰戈尔",
                "伏尔泰",
               "赫尔巴特",
                "蒂素",
                "卢梭",
                "塞涅卡",
                "达·芬奇",
                "马雅可夫斯基",
                "亚里士多德",
                "鹤见右辅",
        };
        String ret;
        // Same bound and fallback as getPauseText, so a position above 9 returns the name in slot
        // 0.
        if(position<=9){
            ret=athor[position];
        }else {
            ret=athor[0];
        }
        return ret;
    }
}
