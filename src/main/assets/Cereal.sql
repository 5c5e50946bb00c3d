-- Builds Cereal.sqlite: sqlite3 Cereal.sqlite < Cereal.sql
PRAGMA user_version = 1;

CREATE TABLE Cereal (Common_Name TEXT, Pathogen TEXT, Wheat TEXT, Barley TEXT, Oats TEXT, Rye TEXT,
  Triticale TEXT, Hosts TEXT, Symptoms TEXT, Life_Cycle TEXT, Importance TEXT, Diagram TEXT,
  Diagram_Image TEXT, Img1 TEXT, Img2 TEXT, Img3 TEXT, Img4 TEXT, Img5 TEXT, Img6 TEXT);

INSERT INTO Cereal VALUES ('Yellow rust', 'Puccinia striiformis', 'Y', 'Y', 'N', 'Y', 'Y',
  'Wheat, barley, rye and triticale; grasses carry it between crops.',
  'Yellow pustules in stripes along the leaf veins; young plants show patches of pustules that spread in all directions.',
  'Spores blown by wind land on leaves and infect in cool, moist weather; a new generation of spores follows within two weeks.',
  'In a cool, mild season it can halve the yield of a susceptible variety.',
  'Y', 'yr_cycle.png', 'yr1.png', 'yr2.png', 'yr3.png', '', '', '');
INSERT INTO Cereal VALUES ('Powdery mildew', 'Blumeria graminis', 'Y', 'Y', 'Y', 'Y', 'Y',
  'All cereals; each form of the fungus keeps to one crop.',
  'White, fluffy patches of fungus on leaves and stems that turn grey and carry small black dots late in the season.',
  'Spores from the fluffy patches spread by wind in dry weather; the fungus survives on volunteers and stubble.',
  'Losses are greatest in dense, well-fed crops in dry springs.',
  'N', '', 'pm1.png', '', '', '', '', '');
INSERT INTO Cereal VALUES ('Septoria tritici blotch', 'Zymoseptoria tritici', 'Y', 'N', 'N', 'N', 'Y',
  'Wheat and triticale.',
  'Brown blotches on the lower leaves with small black fruiting bodies in the dead tissue.',
  'Rain splash carries spores from the lower leaves up the plant; air-borne spores from stubble start the first infections in autumn.',
  'The most damaging leaf disease of wheat in wet seasons.',
  'N', '', 'sep1.png', 'sep2.png', '', '', '', '');
INSERT INTO Cereal VALUES ('Take-all', 'Gaeumannomyces tritici', 'Y', 'Y', 'N', 'Y', 'Y',
  'Wheat, barley, rye and triticale; oats are resistant.',
  'Stunted plants with blackened roots and white, empty heads in patches of the field.',
  'The fungus lives on root remains in the soil and grows from root to root; it builds up in second and third cereal crops.',
  'Severe in second wheats; a break crop lowers it.',
  'Y', 'ta_cycle.png', 'ta1.png', '', '', '', '', '');
INSERT INTO Cereal VALUES ('Crown rust', 'Puccinia coronata', 'N', 'N', 'Y', 'N', 'N',
  'Oats and many grasses.',
  'Bright orange pustules scattered over the leaves, later with dark spores beneath.',
  'Wind-blown spores infect in warm, humid weather; buckthorn bushes carry the sexual stage.',
  'Can lower the yield and grain quality of oats in warm summers.',
  'N', '', 'cr1.png', 'cr2.png', '', '', '', '');

CREATE TABLE Bulletins (image3 TEXT, body3 TEXT, title3 TEXT, image2 TEXT, body2 TEXT, title2 TEXT,
  image1 TEXT, body1 TEXT, title1 TEXT, url TEXT, id TEXT, title TEXT, body TEXT, isArchive TEXT,
  date TEXT);

CREATE TABLE region (regionalid INTEGER, regionalname TEXT);
INSERT INTO region VALUES (1, 'North West'), (2, 'South West'), (3, 'North East'), (4, 'Midlands'),
  (5, 'East Anglia'), (6, 'Wales'), (7, 'Scotland'), (8, 'South East');

CREATE TABLE city (cityname TEXT, regionalid INTEGER, latitude TEXT, longitude TEXT, Stationnumber TEXT);
INSERT INTO city VALUES
  ('Carlisle', 1, '54.8925', '-2.9329', '1103201'),
  ('Preston', 1, '53.7632', '-2.7031', '1103202'),
  ('Exeter', 2, '50.7184', '-3.5339', '1103203'),
  ('Taunton', 2, '51.0150', '-3.1029', '1103204'),
  ('Newcastle', 3, '54.9783', '-1.6178', '1103205'),
  ('Durham', 3, '54.7761', '-1.5733', '1103206'),
  ('Nottingham', 4, '52.9548', '-1.1581', '1103207'),
  ('Leicester', 4, '52.6369', '-1.1398', '1103208'),
  ('Norwich', 5, '52.6309', '1.2974', '1103209'),
  ('Cambridge', 5, '52.2053', '0.1218', '1103210'),
  ('Ipswich', 5, '52.0567', '1.1482', '1103211'),
  ('Cardiff', 6, '51.4816', '-3.1791', '1103212'),
  ('Aberystwyth', 6, '52.4153', '-4.0829', '1103213'),
  ('Edinburgh', 7, '55.9533', '-3.1883', '1103214'),
  ('Aberdeen', 7, '57.1497', '-2.0943', '1103215'),
  ('Canterbury', 8, '51.2802', '1.0789', '1103216'),
  ('Reading', 8, '51.4543', '-0.9781', '1103217');
