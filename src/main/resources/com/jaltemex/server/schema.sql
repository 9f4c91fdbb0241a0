create table ACTEUR (ACTEUR_ID integer primary key, LOGIN varchar(64), NOM varchar(128), PRENOM varchar(128), SESAME varchar(64), RUE varchar(256), CP varchar(16), LOCALITE varchar(128), TELEPHONE varchar(32), GSM varchar(32), EMAIL varchar(256), MESSAGE varchar(4096), SESSION_ID bigint, GRANTS integer);
create table ACTEUR_PORT (ACTEUR_ID integer, PORT integer);
create table BEID (BEID_ID integer primary key, ACTEUR_ID integer, PORT integer, NISS varchar(16));
create table COMMANDE (COMMANDE_ID integer primary key, DATE_COMMANDE timestamp, ACTEUR_ID integer, SEANCE_ID integer, IP varchar(64), PORT integer, SESSION_ID bigint);
create table COMMANDE_LIGNE (COMMANDE_ID integer, LIGNE integer, PRIX_ID integer, QUANTITE_OFFSET integer, PRIX_CALCULE decimal(12,2), PORT integer);
create table GAAC (PORT integer primary key, LIBELLE varchar(256));
create table PARAM (CLEF varchar(64), VALEUR varchar(4096));
create table PORT_DEPENDANT_PARAMS (CLEF varchar(64), PORT integer, VALEUR varchar(4096));
create table PRIX (PRIX_ID integer primary key, PRODUIT_ID integer, SEANCE_ID integer, PRODUCTEUR_ID integer, PRIX decimal(12,2), TVA decimal(5,2), UNITE integer, TRANCHE decimal(12,3), ORIGINE varchar(128), PORT integer);
create table PRODUIT (PRODUIT_ID integer primary key, LIBELLE varchar(256), CLEF_RECHERCHE varchar(256), DETAIL varchar(4096), UNITE_VENTE integer, PORT integer);
create table PRODUCTEUR (PRODUCTEUR_ID integer primary key, LIBELLE varchar(256), ADRESSE varchar(256), CP varchar(16), LOCALITE varchar(128), CLEF_RECHERCHE varchar(256), PORT integer);
create table SEANCE (SEANCE_ID integer primary key, DEBUT timestamp, FIN timestamp, ECHEANCE timestamp, STATUT varchar(16), PORT integer);
create sequence GENERATEUR_COMMUN as integer start with 1;
create view GET_GENERATEUR_COMMUN ("NEXT") as select next value for GENERATEUR_COMMUN from (values(0));
-- HSQLDB reads an uncorrelated subquery once per statement, so each row of an insert ... select
-- would get the same NEXT: a PRIX_ID not above the value last drawn in the session takes its own.
create trigger PRIX_GENERATEUR_COMMUN before insert on PRIX referencing new row as N for each row when (N.PRIX_ID <= current value for GENERATEUR_COMMUN) set N.PRIX_ID = next value for GENERATEUR_COMMUN;
