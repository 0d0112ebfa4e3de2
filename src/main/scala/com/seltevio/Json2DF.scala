/*
 * Reads a JSON metadata file listing customers, then loads each customer's comma-separated text
 * file into a DataFrame with a fixed five-column schema and prints its schema and rows. Customers
 * are handled one after another on a single local SparkContext, and each show() runs its own job.
 */
package com.seltevio
import org.apache.spark.SparkContext
import org.apache.spark.SparkContext._
import org.apache.spark.SparkConf
object Json2DF {
  def main(args: Array[String]): Unit = {

    val conf = new SparkConf().setAppName("Json2DF")
      .setMaster("local");
    val sc = new SparkContext(conf);
    import scala.io.Source
    import scala.util.parsing.json.JSON
    import org.apache.spark.sql.SQLContext

    val sqlContext = new SQLContext(sc)
    import sqlContext.implicits._
    import org.apache.spark.sql.types._;
    import org.apache.spark.sql._

    // The path comes from the first argument when one is given; parseFull returns None on
    // malformed JSON, so the get below throws.
    val json = JSON.parseFull(Source.fromFile(args.headOption.getOrElse("/home/sampleuser/metafile1.json")).mkString)

    val map = json.get.asInstanceOf[Map[String, Any]]
    val customers = map.get("customers").get.asInstanceOf[List[Any]]

    customers.foreach { cust =>
      {
        val customer = cust.asInstanceOf[Map[String, Any]]

        val headerString = customer.get("headerstring").get.asInstanceOf[String]
        val path = customer.get("path").get.asInstanceOf[String]
        val data = sc.textFile(path)
        // The header needs at least five names, or building the schema throws at once, before any
        // data is read.
        val header = headerString.split(",").toList;

        // Column types: int, string, string, int, string
        val schema = new StructType(Array(
          StructField(header(0), IntegerType, true),
          StructField(header(1), StringType, true),
          StructField(header(2), StringType, true),
          StructField(header(3), IntegerType, true),
          StructField(header(4), StringType, true)));

        // Parsing is lazy, so a non-numeric field, a header row or fewer than five fields fails
        // only when show() runs.
        val dataRDD = data.map(_.split(",", -1)).map(rec => Row(rec(0).toInt, rec(1), rec(2), rec(3).toInt, rec(4)));

        val customerDF = sqlContext.createDataFrame(dataRDD, schema)
        customerDF.printSchema()
        customerDF.show()
      }

    }
  }
}
